/*
 * Callback that receives a chosen integer value and the row showing it.
 */
package app.appearance;

import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

//値を返す用のコールバック
public interface LayoutValueCallback {
    public void apply(int newValue, MenuItemLayout itemLayout);
}
