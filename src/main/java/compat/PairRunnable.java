/*
 * When run, casts target to FontResultCallback and value to Typeface and calls onSuccess with it,
 * so a target of any other type makes run throw ClassCastException.
 */
package compat;

import android.graphics.Typeface;

/** Hands a loaded typeface to a FontResultCallback. */
public final class PairRunnable implements Runnable {
    public final Object target;
    public final int selector;
    public final Object value;

    public PairRunnable(Object target, int selector, Object value) {
        this.target = target;
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final void run() {
        ((FontResultCallback) target).onSuccess((Typeface) value);
    }
}
