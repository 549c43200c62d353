/*
 * Only the inherited target field is set, to the listener that should get the colour; the delivery
 * itself is done by PaletteCallback.
 */
package listeners;

import app.appearance.BasePanel;
import app.appearance.ValueListener;
import callbacks.PaletteCallback;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

/**
 * Palette callback of BasePanel.showColorPicker; the picked colour goes to the given listener
 */
public final class PaletteValueListener extends PaletteCallback {

    public PaletteValueListener(BasePanel panel, ValueListener listener, MenuItemLayout item, int id) {
        target = listener;
    }
}
