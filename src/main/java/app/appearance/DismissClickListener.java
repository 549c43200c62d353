/*
 * Closes a dialog when a view is clicked, then runs an optional Runnable; both modes do the same
 * thing.
 */
package app.appearance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public final Runnable mRunnable;
    public final int mode;

    public DismissClickListener(AlertDialog dialog, Runnable runnable, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        mRunnable = runnable;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                // Dismiss comes first, so the runnable runs after the dialog has been asked to
                // close; a null runnable is skipped.
                dialog.dismiss();
                if (mRunnable != null)
                    mRunnable.run();
                break;
            default:
                dialog.dismiss();
                if (mRunnable != null) {
                    mRunnable.run();
                }
                break;
        }
    }
}
