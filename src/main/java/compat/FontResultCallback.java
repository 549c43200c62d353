/*
 * Abstract callback that reports font results on the main thread and declares abstract hooks for
 * views, future values and readiness. Each post method creates a Handler on the main looper and
 * posts a runnable carrying this callback and either the failure reason or the typeface.
 */
package compat;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class FontResultCallback
{

    /**
     * The argument is neither stored nor used.
     */
    public FontResultCallback(final int value)
    {
        super();
    }

    public final void postFailure(final int reason)
    {
        new Handler(Looper.getMainLooper()).post(new tasks.IntArgRunnable(reason, 0, this));
    }

    public final void postSuccess(final Typeface typeface)
    {
        new Handler(Looper.getMainLooper()).post(new PairRunnable(this, 1, typeface));
    }

    public abstract void onSuccess(Typeface typeface);

    public abstract void onFailure(final int reason);

    public abstract View findViewAt(final int position);

    public abstract boolean filterValues(androidx.concurrent.futures.AbstractResolvableFuture future, final Object expected, final Object update);

    public abstract boolean isReady();
}
