/*
 * What a tick does depends on App.isRunning: when running, the icon name is stored as setting 0;
 * otherwise the screen moves on and the group's checks go back to App.iconName.
 */
package icons;

import app.appearance.IconPickerScreen;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;

/**
 * Tick listener of the icon buttons in IconPickerScreen: stores the ticked icon's name, or sends a
 * user who has not unlocked the app to the purchase page
 */
public final class IconTickListener {
    public final IconPickerScreen screen;

    public IconTickListener(IconPickerScreen screen) {
        this.screen = screen;
    }

    public final void onTick(SquircleImageButton button) {
        // both icon sections show a lock while the app is not unlocked
        if (!screen.app.isRunning()) {
            screen.goNext();
            // the tick goes back to the saved icon
            button.setChecked(false, false);
            for (SquircleImageButton b : button.group) {
                if (b.iconName.equals(App.iconName)) b.setChecked(true, false);
            }
        } else {
            screen.app.applySetting(0, button.iconName);
        }
    }
}
