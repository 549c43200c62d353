/*
 * Stores a new pixel size through app.applySetting and updates the row's percent text against the
 * range it was built with. Mode 0 writes the button size key, and every other mode writes the
 * corner size key.
 */
package app.appearance;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

import utils.AppUtils;

public final class SizeChangeListener implements LayoutValueCallback {

    //サイズを動かす設定
    public final App app;
    public final int minSize, maxSize;
    public final int mode;

    public SizeChangeListener(App app, int minSize, int maxSize, int mode) {
        this.mode = mode;
        this.app = app;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public final void apply(int newValue, MenuItemLayout itemLayout) {
        switch (mode) {
            case 0:
                app.applySetting(OverlayDecor2.SETTING_KEY_BUTTON_SIZE, newValue);
                // The percent uses the same minSize and maxSize that AppearanceClickListener took
                // for the slider, so the text and the slider agree.
                itemLayout.setPercentText(AppUtils.percentOf(newValue, minSize, maxSize));
                break;
            default:
                app.applySetting(OverlayDecor2.SETTING_KEY_CORNER_SIZE, newValue);
                itemLayout.setPercentText(AppUtils.percentOf(newValue, minSize, maxSize));
                break;
        }
    }
}
