/*
 * Callback contract for a menu cell being clicked and for selection changes.
 */
package app.ui.support;

import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

public interface MenuItemListener {
    void onItemClicked(MenuItemLayout cell);

    void onSelectedChanged(boolean selected);
}
