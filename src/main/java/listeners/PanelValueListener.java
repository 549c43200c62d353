/*
 * Handles the panel swatch: stores the value under the panel-colour key, then redraws the colours
 * page with it.
 */
package listeners;

import app.appearance.ColorMenuClickListener;
import app.appearance.ValueListener;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

/**
 * Stores the picked panel colour, then redraws the colours page with it
 */
public final class PanelValueListener implements ValueListener {
    public final ColorMenuClickListener owner;
    public final App app;

    public PanelValueListener(ColorMenuClickListener owner, int id, App app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public final void onValue(int value) {
        app.applySetting(OverlayDecor2.SETTING_KEY_PANEL_COLOR, value);
        // Icon and cursor colours are read from App's static fields, so only the panel colour
        // changes in the redraw.
        owner.owner.updateColors(value, App.iconColor, App.cursorColor);
    }
}
