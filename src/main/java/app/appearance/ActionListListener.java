/*
 * Handles input from ActionListScreen: a number from the double-tap timeout control and clicks on
 * the action list rows, each turned into an App.applySetting call.
 */
package app.appearance;

import app.controls.IconTable;
import app.controls.IntPair;
import app.ui.support.MenuItemListener;
import callbacks.NumberReceiver;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

public final class ActionListListener implements NumberReceiver, MenuItemListener {

    public final ActionListScreen screen;

    public ActionListListener(ActionListScreen screenView) {
        screen = screenView;
    }

    @Override
    public final void receive(Number count) {
        App app = ((App) screen.activity.getApplication());
        app.applySetting(OverlayDecor2.SETTING_KEY_DOUBLE_TAP_TIMEOUT, count.intValue());
    }

    @Override
    public final void onSelectedChanged(boolean checked) {
    }

    @Override
    public final void onItemClicked(MenuItemLayout item) {
        // Maps the clicked row back to its action index by a linear search of
        // IconTable.labelResIds for the row's text resource; action stays -1 if no entry matches.
        int resId = item.getTextResId();
        int action = -1;

        for (int i = 0; i < IconTable.labelResIds.length; i++) {
            if (IconTable.labelResIds[i] == resId) {
                action = i;
                break;
            }
        }

        IntPair pair = new IntPair(screen.actionKind, action);
        screen.app.applySetting(OverlayDecor2.SETTING_KEY_ASSIGN_ACTION, pair);
        // Calls onEnter on the parent screen after the setting is applied, so it can redraw from
        // the stored values.
        screen.parentScreen.onEnter();
    }
}
