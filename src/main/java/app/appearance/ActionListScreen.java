/*
 * Shows a tick list of IconTable actions so the user can assign one to the slot given by
 * actionKind: codes 9, 10 and 11 select the tap, double tap and long press gestures, and any other
 * code is used directly as an index into App.actionIds. createView inflates one row per entry in
 * IconTable.menuOrder, hides rows by the mode's hidden sets, ticks the current assignment and
 * hands clicks to an ActionListListener, which writes the choice and returns to parentScreen.
 */
package app.appearance;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.controls.IconTable;
import compat.ClickActionListener;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuGroupLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;
import androidx.core.content.ContextCompat;

public final class ActionListScreen extends BasePanel {

    public final BasePanel parentScreen;
    /**
     * Slot being edited: 9, 10 or 11 for a gesture, otherwise a grid index into App.actionIds.
     */
    public final int actionKind;

    public ActionListScreen(Activity c, FrameLayout container,
                     ScreenPagerAdapter adapter, int code, BasePanel parent) {
        super(c, container, adapter);
        actionKind = code;
        parentScreen = parent;
    }

    @Override
    public final void createView() {
        contentView = inflater.inflate(R.layout.fragment_action_list, container, false);

        TextView title = contentView.findViewById(R.id.titleTextView);
        title.setText(R.string.title_select_action);

        SquircleImageButton back = contentView.findViewById(R.id.backButton);
        back.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));

        back.setOnClickListener(new ClickActionListener(6, this));

        TextView t1 = contentView.findViewById(R.id.titleDoubleTapTimeOut);
        TextView t2 = contentView.findViewById(R.id.titleActionList);
        MenuGroupLayout g1 = contentView.findViewById(R.id.menuGroupDoubleTapTimeOut);

        // 9, 10 and 11 are the tap, double tap and long press gestures
        boolean isGesture = actionKind == 9
                || actionKind == 10
                || actionKind == 11;

        // The double-tap timeout title, the list title and the timeout group are hidden in every
        // mode, together with the separator below.
        t1.setVisibility(View.GONE);
        t2.setVisibility(View.GONE);
        g1.setVisibility(View.GONE);

        contentView.findViewById(R.id.separator).setVisibility(View.GONE);

        // The double-tap description stays visible only while editing the double tap gesture (kind
        // 10).
        if (actionKind != 10)
            contentView.findViewById(R.id.doubleTapDesc).setVisibility(View.GONE);

        g1 = contentView.findViewById(R.id.menuGroupAction);

        // Rows are created in IconTable.menuOrder, so items[i] holds the action at menuOrder[i],
        // not action i.
        MenuItemLayout[] items = new MenuItemLayout[IconTable.itemCount];
        for (int i = 0; i < items.length; i++) {
            int idx = IconTable.menuOrder[i];
            MenuItemLayout item = (MenuItemLayout) inflater.inflate(R.layout.menu_item_tick, g1, false);
            setLabel(item, IconTable.labelResIds[idx]);
            int iconResId = IconTable.iconResIds[idx];

            item.findViewById(R.id.icon).setBackgroundResource(iconResId);
            g1.addView(item);

            items[i] = item;

            // Three hidden sets apply: one for grid slots, one for gestures and one for every
            // mode; a hidden row still stays in items and in the group.
            if (!isGesture && IconTable.hiddenForActionMode.contains(idx))
                item.setVisibility(View.GONE);
            if (isGesture && IconTable.hiddenForGestureMode.contains(idx))
                item.setVisibility(View.GONE);
            if (IconTable.hiddenAlways.contains(idx))
                item.setVisibility(View.GONE);

            // highlight actions already placed in the panel grid
            if (!isGesture && idx != IconTable.ACTION_NONE) {
                // Slot 4 is left out because the panel grid has no cell there.
                boolean b1 = idx == App.actionIds[0];
                boolean b2 = idx == App.actionIds[1];
                boolean b3 = idx == App.actionIds[2];
                boolean b4 = idx == App.actionIds[3];
                boolean b6 = idx == App.actionIds[5];
                boolean b7 = idx == App.actionIds[6];
                boolean b8 = idx == App.actionIds[7];
                boolean b9 = idx == App.actionIds[8];
                if (b1 || b2 || b3 || b4 || b6 || b7 || b8 || b9) {
                    item.setTextColor(activity.getColor(R.color.menu_item_selected_color));
                }
            }
        }

        ActionListListener listener = new ActionListListener(this);

        // Each row is given the full items array through setGroup and shares the one listener.
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) continue;
            items[i].setGroup(items);
            items[i].setOnItemClickListener(listener);
        }

        final int actionId;
        int currentValue;
        // Picks the current action value for the slot and, for gestures, replaces the title with
        // the gesture name; grid slots keep the select-action title.
        switch (actionKind) {
            case 9:
                currentValue = App.singleTapAction;
                title.setText(R.string.menu_tap);
                break;
            case 10:
                currentValue = App.doubleTapAction;
                title.setText(R.string.menu_double_tap);
                break;
            case 11:
                currentValue = App.longPressAction;
                title.setText(R.string.menu_long_press);
                break;
            default:
                currentValue = App.actionIds[actionKind];
                break;
        }

        // The current action is matched through its label resource: for example, value 3 becomes
        // IconTable.labelResIds[3], which is compared with each row's id tag.
        actionId = IconTable.labelResIds[currentValue];

        for (int i = 0; i < items.length; i++) {
            if (BasePanel.getIdTag(items[i]) == actionId) {
                items[i].setTick(true);
                // Ticks the first matching row and returns; reaching the throw means no row
                // carries that id tag, so createView fails instead of showing no selection.
                return;
            }
        }

        throw new RuntimeException("menu item view for action " + currentValue + " not found");
    }
}
