/*
 * Restarts the activity held by the owning PurchaseTask whenever the dialog it listens to is
 * dismissed, by any path.
 */
package app.controls;

import android.content.DialogInterface;

/** Recreates the activity when the dialog closes. */
public final class RecreateOnDismiss implements DialogInterface.OnDismissListener {
    public final PurchaseTask owner;

    public RecreateOnDismiss(PurchaseTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.recreate();
    }
}
