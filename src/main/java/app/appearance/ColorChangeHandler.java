/*
 * Receives a picked color from the palette dialog, saves it through App.applySetting under the
 * button-color or cursor-color key depending on mode, and repaints the owning ColorsPanel preview
 * and items.
 */
package app.appearance;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

public final class ColorChangeHandler implements ValueListener {
    public final int mode; // 0 = first preview color, otherwise cursor color
    public final ColorMenuClickListener owner;
    public final App app;

    public ColorChangeHandler(ColorMenuClickListener owner, App app, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.app = app;
    }

    @Override
    public final void onValue(int value) {
        ColorMenuClickListener owner = this.owner;
        App app = this.app;

        // Mode 0 stores the value under SETTING_KEY_BUTTON_COLOR and passes it as the first, panel
        // argument of updateColors. The other two colors come from App's static fields.
        if (mode == 0) {
            app.applySetting(OverlayDecor2.SETTING_KEY_BUTTON_COLOR, value);
            owner.owner.updateColors(value, App.iconColor, App.cursorColor);
        } else {
            app.applySetting(OverlayDecor2.SETTING_KEY_CURSOR_COLOR, value);
            owner.owner.updateColors(App.panelColor, App.iconColor, value);
        }
    }
}
