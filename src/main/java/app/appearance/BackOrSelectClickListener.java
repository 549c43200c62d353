/*
 * Click handler for MiscSettingsScreen: mode 0 calls goBack, and any other mode passes the clicked
 * view's id tag to onMenuItemSelected.
 */
package app.appearance;

import android.view.View;

public final class BackOrSelectClickListener implements View.OnClickListener {

    public final int mode;
    public final MiscSettingsScreen screen;

    public BackOrSelectClickListener(MiscSettingsScreen screenView, int mode) {
        this.mode = mode;
        screen = screenView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                screen.goBack();
                break;
            default:
                screen.onMenuItemSelected(BasePanel.getIdTag(v));
                break;
        }
    }
}
