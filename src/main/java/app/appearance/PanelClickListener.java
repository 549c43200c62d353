/*
 * Click listener whose selector decides both the behaviour and the types owner and extra must
 * have. Selector 2 needs a BasePanel owner and the Cancel view as extra, 3 needs a DialogInterface
 * as extra, and any other selector needs a HomePanel owner.
 */
package app.appearance;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Click listener of the panels; the selector picks what a click does with the captured objects. */
public final class PanelClickListener implements View.OnClickListener {
    public final Object owner;
    public final int selector;
    public final Object extra;

    public PanelClickListener(Object owner, int selector, Object extra) {
        this.owner = owner;
        this.selector = selector;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            // Any click that is not on extra counts as OK here.
            case 2:
                // Accessibility request page: Cancel pages back, OK opens the system settings.
                if (v == extra) ((BasePanel) owner).goBack();
                else ((BasePanel) owner).activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
            case 3:
                // The slider dialog's close button.
                ((DialogInterface) extra).dismiss();
                break;
            default: {
                // Home page buttons: Unlock opens the purchase page, the others go by their tag.
                HomePanel panel = (HomePanel) owner;
                // unlockButton is matched by identity; every other button must carry an id tag for
                // onMenuItemSelected.
                if (v == panel.unlockButton) panel.goNext();
                else panel.onMenuItemSelected(BasePanel.getIdTag(v));
                break;
            }
        }
    }
}
