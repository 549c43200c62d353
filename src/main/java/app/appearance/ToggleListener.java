/*
 * Turns a row's switch change into a setting through the screen's app: mode 0 writes the
 * transparency key and every other mode the button shape key, each with the new selected state.
 */
package app.appearance;

import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

import app.ui.support.MenuItemListener;

public final class ToggleListener implements MenuItemListener {
    public final AppearanceScreen screen;

    //モード
    public final int mode;

    public ToggleListener(AppearanceScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onSelectedChanged(boolean selected) {
        switch (mode) {
            case 0:
                // The boolean goes in as it is; AppearanceScreen starts this switch on when
                // App.transparency is below 1.
                screen.app.applySetting(OverlayDecor2.SETTING_KEY_TRANSPARENCY, selected);
                break;
            default:
                screen.app.applySetting(OverlayDecor2.SETTING_KEY_BUTTON_SHAPE, selected);
                break;
        }
    }

    @Override
    public void onItemClicked(MenuItemLayout layout) {

    }
}
