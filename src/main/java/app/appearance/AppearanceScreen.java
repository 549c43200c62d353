/*
 * Builds the appearance settings page from fragment_appearance: a back button, then rows for icon,
 * colours, transparency, button size, corner size, button shape, animation speed and animation
 * style. Current values from App statics become percentage texts over the same ranges
 * AppearanceClickListener uses for its slider dialogs, so a row shows the value its dialog will
 * open at. Rows that open screens or dialogs share one AppearanceClickListener in mode 1, while
 * the two switch rows use ToggleListener. When app.isRunning() is false, the size, speed and shape
 * rows are shown locked.
 */
package app.appearance;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;
import ios.smooth.assistive.assisitivetouch.ui.views.TextViewLock;

import androidx.core.content.ContextCompat;
import utils.AppUtils;

/**
 * 外観設定画面の表示担当
 */
public final class AppearanceScreen extends BasePanel {

    //メインの設定アイテム①
    //---------------------
    public MenuItemLayout iconItem, colorItem, transparentItem;

    //メインの設定アイテム②
    //----------------------
    public MenuItemLayout buttonSizeItem, cornerSizeItem;

    //メインの設定アイテム③
    //---------------------
    public MenuItemLayout buttonShapeItem;

    //メインの設定アイテム④
    //----------------------
    public MenuItemLayout speedItem, animationStyleItem;

    public AppearanceScreen(Activity activity, FrameLayout container, ScreenPagerAdapter host) {
        super(activity, container, host);
    }

    @Override
    public final void createView() {
        // Inflated with attachToRoot false, so the view is not added to container here.
        contentView = inflater.inflate(R.layout.fragment_appearance, container, false);
        ((TextView) contentView.findViewById(R.id.titleTextView)).setText(R.string.title_appearance);
        SquircleImageButton backButton = (SquircleImageButton) contentView.findViewById(R.id.backButton);
        backButton.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));
        backButton.setClickable(true);
        // Mode 0 makes the listener call goBack().
        backButton.setOnClickListener(new AppearanceClickListener(this, 0));

        //現在値
        float buttonSize = 0F;
        {
            int min = activity.getResources().getDimensionPixelSize(R.dimen.buttonSize0);
            int max = activity.getResources().getDimensionPixelSize(R.dimen.buttonSize1);
            // This range must match the buttonSize0 and buttonSize1 range in
            // AppearanceClickListener, or the row text and the dialog's start position would
            // disagree.
            buttonSize = AppUtils.percentOf(App.buttonSize, min, max);
        }

        //角丸
        float cornerSize = 0F;
        {
            int min = activity.getResources().getDimensionPixelSize(R.dimen.panelCornerSize0);
            int max = activity.getResources().getDimensionPixelSize(R.dimen.panelCornerSize1);
            cornerSize = AppUtils.percentOf(App.cornerSize, min, max);
        }

        float speed = 0F;
        {
            int min = 0;
            int max = 500;
            // Same reversal as the speed dialog: the percentOf result over 0..500 is subtracted
            // from 100 and passed through percentOf again over 0..100, so a result of 30 becomes
            // the percentOf of 70.
            int trueVal = (int) AppUtils.percentOf(App.animationDuration, min, max);
            speed = AppUtils.percentOf(100 - trueVal, 0, 100); //値を反転
        }
        AppearanceClickListener clickListener = new AppearanceClickListener(this, 1);
        {
            ((TextViewLock) contentView.findViewById(R.id.titleIconAndColor)).setText(R.string.title_icon_colors);
            iconItem = (MenuItemLayout) contentView.findViewById(R.id.itemIcon);
            setLabel(iconItem, R.string.menu_item_assistive_icon);
            iconItem.setOnClickListener(clickListener);

            colorItem = (MenuItemLayout) contentView.findViewById(R.id.itemColor);
            setLabel(colorItem, R.string.menu_item_colors);
            colorItem.setOnClickListener(clickListener);

            transparentItem = (MenuItemLayout) contentView.findViewById(R.id.itemTransparent);
            setLabel(transparentItem, R.string.menu_item_transparent);
            // Transparency is a switch, not a dialog: ToggleListener mode 0 applies it, and the
            // switch starts on whenever App.transparency is below 1.
            transparentItem.setOnItemClickListener(new ToggleListener(this, 0));
            transparentItem.setSwitchChecked(App.transparency < 1);

            ((TextViewLock) contentView.findViewById(R.id.titleSize)).setText(R.string.title_size);
            buttonSizeItem = (MenuItemLayout) contentView.findViewById(R.id.itemButtonSize);
            setLabel(buttonSizeItem, R.string.menu_item_button_size);
            // The button size is cut to a whole number before display, while the corner and speed
            // rows pass their float percent on.
            buttonSizeItem.setPercentText((int) buttonSize);
            buttonSizeItem.setOnClickListener(clickListener);

            cornerSizeItem = (MenuItemLayout) contentView.findViewById(R.id.itemCornerSize);
            setLabel(cornerSizeItem, R.string.menu_item_corner_size);
            cornerSizeItem.setPercentText(cornerSize);
            cornerSizeItem.setOnClickListener(clickListener);
            // The corner row is fully set up but hidden with GONE, so it takes no space; its
            // listener and lock still apply if it is made visible.
            cornerSizeItem.setVisibility(View.GONE);

            buttonShapeItem = (MenuItemLayout) contentView.findViewById(R.id.itemButtonShape);
            setLabel(buttonShapeItem, R.string.menu_item_button_circular);
            // ToggleListener mode 1 applies the button shape; the switch starts from
            // App.buttonCircular.
            buttonShapeItem.setOnItemClickListener(new ToggleListener(this, 1));
            buttonShapeItem.setSwitchChecked(App.buttonCircular);

            ((TextViewLock) contentView.findViewById(R.id.titleAnimation)).setText(R.string.title_animation);
            speedItem = (MenuItemLayout) contentView.findViewById(R.id.itemSpeed);
            setLabel(speedItem, R.string.menu_item_animation_speed);
            speedItem.setPercentText(speed);
            speedItem.setOnClickListener(clickListener);

            animationStyleItem = (MenuItemLayout) contentView.findViewById(R.id.itemAnimationStyle);
            setLabel(animationStyleItem, R.string.menu_item_animation_style);
            animationStyleItem.setOnClickListener(clickListener);

            //icons
            setIconBackground(iconItem, R.drawable.ic_assistive_icon);
            setIconBackground(colorItem, R.drawable.ic_menu_color2);
            setIconBackground(transparentItem, R.drawable.ic_menu_transparent_2);
            setIconBackground(buttonSizeItem, R.drawable.ic_menu_button_size_3);
            setIconBackground(cornerSizeItem, R.drawable.ic_menu_corner_size);
            setIconBackground(buttonShapeItem, R.drawable.ic_menu_sharp);
            setIconBackground(speedItem, R.drawable.ic_menu_ani_speed);
            setIconBackground(animationStyleItem, R.drawable.ic_menu_more5);

            // In this branch the size, corner, speed and shape rows are locked, and the shape row
            // also gets the click listener, which it otherwise lacks, so a click reaches
            // AppearanceClickListener, which sends rows with locked set to goNext().
            if (!app.isRunning()) {

                //サイズ設定
                //-----------
                buttonSizeItem.showLock();
                cornerSizeItem.showLock();
                speedItem.showLock();

                buttonShapeItem.showLock();
                buttonShapeItem.setOnClickListener(clickListener);
            }
        }
    }
}
