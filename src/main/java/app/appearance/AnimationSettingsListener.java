/*
 * Reacts to the rows of the MiscSettingsScreen settings page, with its mode fixed at construction:
 * 0 for the two animation style rows, 1 for the collapse-before-action switch and anything else
 * for the keep-alive switch. Clicks only matter in mode 0 and switch changes only in modes 1 and
 * above; each case ends in an App.applySetting call.
 */
package app.appearance;

import app.ui.support.MenuItemListener;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

import app.controls.OverlayPermissionActivity;

public final class AnimationSettingsListener implements MenuItemListener {

    public final int mode;
    public final MiscSettingsScreen screen;

    public AnimationSettingsListener(MiscSettingsScreen screenView, int mode) {
        this.mode = mode;
        screen = screenView;
    }

    @Override
    public final void onItemClicked(MenuItemLayout item) {
        switch (mode) {
            case 0:
                int resId = item.getTextResId();
                // The first style label maps to value 0 and any other row to 1.
                screen.app.applySetting(OverlayDecor2.SETTING_KEY_ANIMATION_STYLE, resId == R.string.menu_item_animation_style_1 ? 0 : 1);
                break;
        }
    }

    @Override
    public final void onSelectedChanged(boolean checked) {
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                boolean use2 = checked;
                screen.app.applySetting(OverlayDecor2.SETTING_KEY_COLLAPSE_FIRST, use2);
                break;
            }
            default: {
                boolean checked2 = checked;
                if (!checked2) {
                    screen.app.applySetting(OverlayDecor2.SETTING_KEY_KEEP_ALIVE, Boolean.FALSE);
                } else {
                    // keep alive needs both permissions; otherwise open the permission flow
                    if (OverlayPermissionActivity.isOverlayPermissionGranted(screen.activity)
                                && OverlayPermissionActivity.isNotificationPermissionGranted(screen.activity)) {
                        screen.app.applySetting(OverlayDecor2.SETTING_KEY_KEEP_ALIVE, Boolean.TRUE);
                    } else {
                        // Instead of enabling, the keep-alive row's id tag is passed to
                        // screen.onMenuItemSelected and the switch is turned back off; no setting
                        // is written on this path.
                        screen.onMenuItemSelected(BasePanel.getIdTag((MenuItemLayout) screen.secondView));
                        ((MenuItemLayout) screen.secondView).setSwitchChecked(false);
                    }
                }
            }
        }
    }
}
