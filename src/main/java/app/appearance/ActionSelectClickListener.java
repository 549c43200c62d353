/*
 * Click listener shared by the back button, the gesture rows and the grid slots of
 * ActionSelectScreen. The mode fixed at construction picks the branch, and every branch ends in a
 * call on the screen.
 */
package app.appearance;

import android.view.View;

import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

/**
 * Click handler of ActionSelectScreen: mode 0 is the back button, 1 the gesture rows (by their
 * label tag) and 2 the grid slots (by their index in gridItems)
 */
public final class ActionSelectClickListener implements View.OnClickListener {

    public final ActionSelectScreen screen;
    public final int mode;

    public ActionSelectClickListener(ActionSelectScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                screen.goBack();
                break;
            case 1:
                // a locked row (double tap while not unlocked) leads to the purchase page
                if (((MenuItemLayout) v).locked) screen.goNext();
                else screen.onMenuItemSelected(BasePanel.getIdTag(v));
                break;
            default:
                // grid items carry only keyed tags, so the slot is their index in gridItems
                int[] slots = {R.string.panel_item_0, R.string.panel_item_1, R.string.panel_item_2,
                        R.string.panel_item_3, R.string.panel_item_4, R.string.panel_item_5,
                        R.string.panel_item_6, R.string.panel_item_7, R.string.panel_item_8};
                // Views are matched by identity, so a click on the fourth grid item (i = 3) sends
                // slots[3], R.string.panel_item_3. A view not in gridItems sends nothing, and
                // gridItems may hold at most nine entries, one per slot id.
                for (int i = 0; i < screen.gridItems.length; i++) {
                    if (screen.gridItems[i] == v) screen.onMenuItemSelected(slots[i]);
                }
                break;
        }
    }
}
