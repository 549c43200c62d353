/*
 * Passes a row switch's new state to the item listener the MenuItemLayout holds at that moment;
 * the listener is read on every change, so one set later is still reached.
 */
package listeners;

import android.widget.CompoundButton;

import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

/**
 * Switch listener of a MenuItemLayout row: passes the new state to the row's listener
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final MenuItemLayout layout;

    public CheckedChangeListener(int id, MenuItemLayout layout) {
        this.id = id;
        this.layout = layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (layout.itemClickListener != null) layout.itemClickListener.onSelectedChanged(checked);
    }
}
