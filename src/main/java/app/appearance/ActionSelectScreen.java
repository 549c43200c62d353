/*
 * Shows the current action choices: three rows for the tap, double tap and long press gestures and
 * a 3 by 3 grid of panel slots whose cell 4 is empty. createView inflates the layout, fills labels
 * and icons from App values through IconTable, and attaches ActionSelectClickListener instances
 * made with modes 0, 1 and 2 for the back button, the gesture rows and the grid cells. onEnter
 * rereads the same App values into the existing views, so the screen can be refreshed when
 * returning from another one.
 */
package app.appearance;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.controls.IconTable;
import app.controls.LayoutCallback;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.DashBorderImageView;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquareFrameLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;
import androidx.core.content.ContextCompat;

public final class ActionSelectScreen extends BasePanel {

    /**
     * Gesture rows; each one's info text shows the name of the action assigned to that gesture.
     */
    public MenuItemLayout tapItem, doubleTapItem, longPressItem;
    /**
     * Indexed like App.actionIds; element 4 stays null.
     */
    public final View[] gridItems = new View[9];

    public ActionSelectScreen(Activity c, FrameLayout container, ScreenPagerAdapter adapter) {
        super(c, container, adapter);
    }

    @Override
    public final void createView() {
        contentView = inflater.inflate(R.layout.fragment_select_action, container, false);

        TextView title = contentView.findViewById(R.id.titleTextView);
        title.setText(R.string.button_action);

        SquircleImageButton back = contentView.findViewById(R.id.backButton);
        back.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));

        back.setOnClickListener(new ActionSelectClickListener(this, 0));

        title = contentView.findViewById(R.id.titleCustomizePanel);
        title.setText(R.string.title_panel_actions);

        title = contentView.findViewById(R.id.titleButtonAction);
        title.setText(R.string.title_button_action);

        tapItem = contentView.findViewById(R.id.buttonTap);
        doubleTapItem = contentView.findViewById(R.id.buttonDoubleTap);
        longPressItem = contentView.findViewById(R.id.buttonLongPress);

        setLabel(tapItem, R.string.menu_tap);
        setLabel(doubleTapItem, R.string.menu_double_tap);
        setLabel(longPressItem, R.string.menu_long_press);

        // Each App gesture value is an IconTable action index turned into a label via labelResIds:
        // for example, value 2 shows the string at labelResIds[2].
        tapItem.setInfo(activity.getString(IconTable.labelResIds[App.singleTapAction]));
        doubleTapItem.setInfo(activity.getString(IconTable.labelResIds[App.doubleTapAction]));
        longPressItem.setInfo(activity.getString(IconTable.labelResIds[App.longPressAction]));

        ActionSelectClickListener clickListener = new ActionSelectClickListener(this, 1);
        tapItem.setOnClickListener(clickListener);
        doubleTapItem.setOnClickListener(clickListener);
        longPressItem.setOnClickListener(clickListener);

        // the grid has no view at index 4
        gridItems[0] = contentView.findViewById(R.id.item1);
        gridItems[1] = contentView.findViewById(R.id.item2);
        gridItems[2] = contentView.findViewById(R.id.item3);
        gridItems[3] = contentView.findViewById(R.id.item4);
        gridItems[5] = contentView.findViewById(R.id.item6);
        gridItems[6] = contentView.findViewById(R.id.item7);
        gridItems[7] = contentView.findViewById(R.id.item8);
        gridItems[8] = contentView.findViewById(R.id.item9);

        clickListener = new ActionSelectClickListener(this, 2);

        for (int i = 0; i < gridItems.length; i++) {
            // Skipping index 4 avoids dereferencing the null element.
            if (i == 4) continue;

            DashBorderImageView iv = gridItems[i].findViewById(R.id.icon);
            iv.setImageResource(IconTable.iconResIds[App.actionIds[i]]);

            TextView label = gridItems[i].findViewById(R.id.label);
            label.setText(IconTable.labelResIds[App.actionIds[i]]);

            // The icon and label views are stored as tags keyed by their own ids, so onEnter can
            // update them without another lookup.
            gridItems[i].setTag(R.id.icon, iv);
            gridItems[i].setTag(R.id.label, label);

            gridItems[i].setOnClickListener(clickListener);
        }

        setIconBackground(tapItem, R.drawable.ic_gesture_single_tap);
        setIconBackground(doubleTapItem, R.drawable.ic_gesture_double_tap);
        setIconBackground(longPressItem, R.drawable.ic_gesture_long_press);

        // The double tap row shows a lock while app.isRunning() returns false.
        if (!app.isRunning()) {
            doubleTapItem.showLock();
        }

        // the layout callback is registered only in landscape
        if (((MainActivity) activity).orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SquareFrameLayout panel = contentView.findViewById(R.id.panel);
            ViewTreeObserver vto = panel.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new LayoutCallback(2, panel, this));
        }
    }

    @Override
    public final void onEnter() {
        // Must run after createView, which assigns the gesture rows and the tags; the null check
        // skips slot 4 and has to come before getTag.
        for (int i = 0; i < gridItems.length; i++) {
            if (gridItems[i] == null) continue;

            DashBorderImageView iv = (DashBorderImageView) gridItems[i].getTag(R.id.icon);
            TextView label = (TextView) gridItems[i].getTag(R.id.label);

            iv.setImageResource(IconTable.iconResIds[App.actionIds[i]]);
            label.setText(IconTable.labelResIds[App.actionIds[i]]);
        }

        tapItem.setInfo(activity.getString(IconTable.labelResIds[App.singleTapAction]));
        doubleTapItem.setInfo(activity.getString(IconTable.labelResIds[App.doubleTapAction]));
        longPressItem.setInfo(activity.getString(IconTable.labelResIds[App.longPressAction]));
    }
}
