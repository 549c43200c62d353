/*
 * Click handler for the colors screen. Action 0 is the back button; any other action dispatches on
 * the clicked view's string id tag set by setLabel. While app.isRunning() is false, tapping any of
 * the four color items calls goNext instead of opening a picker. Otherwise each color item opens
 * showColorPicker with its current color and a listener that applies the choice. The reset item
 * writes the default-color setting and posts a delayed follow-up on the panel's content view.
 */
package app.appearance;

import android.view.View;

import app.colorpicker.ColorPaletteDialog;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import listeners.SettingsChangeListener;
import listeners.PanelValueListener;

public final class ColorMenuClickListener implements View.OnClickListener {

    public final int action;
    public final ColorsPanel owner;

    public ColorMenuClickListener(ColorsPanel owner, int type) {
        this.action = type;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int type = action;
        ColorsPanel owner = this.owner;

        switch (type) {
            case 0:
                owner.goBack();
                return;
        }

        App app = (App) owner.activity.getApplication();
        // Needs the Integer tag set by setLabel; a view without one throws.
        int tag = BasePanel.getIdTag(v);

        if (!app.isRunning()
                && (tag == R.string.menu_item_button_color
                || tag == R.string.menu_item_panel_color
                || tag == R.string.menu_item_icon_color
                || tag == R.string.menu_item_cursor_color)) {

            owner.goNext();
        } else if (tag == R.string.menu_item_button_color) {
            owner.showColorPicker(
                    ColorPaletteDialog.PALETTE_COLORS[0], (MenuItemLayout) v,
                    new ColorChangeHandler(this, app, 0));
        } else {
            int color;
            MenuItemLayout menuItemLayout;
            ValueListener listener;

            if (tag == R.string.menu_item_panel_color) {
                color = App.panelColor;
                menuItemLayout = (MenuItemLayout) v;
                listener = new PanelValueListener(this, 12, app);
            } else if (tag == R.string.menu_item_icon_color) {
                color = App.iconColor;
                menuItemLayout = (MenuItemLayout) v;
                listener = new SettingsChangeListener(this, app, 0);
            } else if (tag == R.string.menu_item_cursor_color) {
                color = App.cursorColor;
                menuItemLayout = (MenuItemLayout) v;
                listener = new ColorChangeHandler(this, app, 1);
            } else {
                // Any other tag, reset included, returns without a picker. The 200 ms task is
                // posted on contentView, so createView must already have run.
                if (tag == R.string.menu_item_reset_colors) {
                    app.applySetting(OverlayDecor2.SETTING_KEY_DEFAULT_COLOR, 0);

                    owner.contentView.postDelayed(new androidx.activity.k_2(20, this), 200L);
                }
                return;
            }

            owner.showColorPicker(
                    color, menuItemLayout, listener
            );
        }
        return;
    }
}
