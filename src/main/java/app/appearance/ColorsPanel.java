/*
 * Colors screen. createView inflates the layout, fills a preview with App's static panel, icon and
 * cursor colors, and sets up three color items plus a reset item that share one
 * ColorMenuClickListener of action 1, while the back button gets action 0. Items are labelled
 * through setLabel, which also stores the string id the listener dispatches on. updateColors is
 * called after a color is picked and repaints the preview and the item swatches in one step. When
 * app.isRunning() is false, the section title shows a lock.
 */
package app.appearance;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.ColorSelectorPreview;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;
import ios.smooth.assistive.assisitivetouch.ui.views.TextViewLock;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;

public final class ColorsPanel extends BasePanel {
    /**
     * Kept for updateColors; null until createView runs, so updateColors must come after it.
     */
    public ColorSelectorPreview colorPreview;
    public TextViewLock titleColors;
    /**
     * Item views kept so updateColors can recolor their swatches.
     */
    public MenuItemLayout panelItem;
    public MenuItemLayout iconItem;
    public MenuItemLayout cursorItem;

    public ColorsPanel(Activity activity, FrameLayout container, ScreenPagerAdapter pager) {
        super(activity, container, pager);
    }

    @Override
    public final void createView() {
        View contentView = inflater.inflate(R.layout.fragment_colors, container, false);
        this.contentView = contentView;

        TextView textView = contentView.findViewById(R.id.titleTextView);
        textView.setText(R.string.menu_item_colors);

        SquircleImageButton imageButton = contentView.findViewById(R.id.backButton);
        imageButton.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));
        imageButton.setOnClickListener(new ColorMenuClickListener(this, 0));

        ColorMenuClickListener itemClickListener = new ColorMenuClickListener(this, 1);

        TextView titlePreview = contentView.findViewById(R.id.titlePreview);
        titlePreview.setText(R.string.title_color_preview);

        ColorSelectorPreview previewPanel = contentView.findViewById(R.id.previewPanel);
        colorPreview = previewPanel;
        int panelColor = App.panelColor;
        int iconColor = App.iconColor;
        int cursorColor = App.cursorColor;
        // The preview draws the panel color as outerColor, the icon color as selectedColor and the
        // cursor color as shadowColor. The icon drawable is tinted separately, and invalidate is
        // needed because the fields are set directly.
        previewPanel.outerColor = panelColor;
        previewPanel.selectedColor = iconColor;
        previewPanel.shadowColor = cursorColor;
        DrawableCompat.setTint(previewPanel.icon, iconColor);
        previewPanel.invalidate();


        titleColors = contentView.findViewById(R.id.titleColors);
        titleColors.setText(R.string.title_object_colors);


        // Object colors
        panelItem = contentView.findViewById(R.id.itemPanelColor);
        iconItem = contentView.findViewById(R.id.itemIconColor);
        cursorItem = contentView.findViewById(R.id.itemCursorColor);

        // setLabel also stores the string id tag that ColorMenuClickListener reads on click.
        setLabel(panelItem, R.string.menu_item_panel_color);
        setLabel(iconItem, R.string.menu_item_icon_color);
        setLabel(cursorItem, R.string.menu_item_cursor_color);

        panelItem.setOnClickListener(itemClickListener);
        iconItem.setOnClickListener(itemClickListener);
        cursorItem.setOnClickListener(itemClickListener);

        panelItem.setColor(App.panelColor);
        iconItem.setColor(App.iconColor);
        cursorItem.setColor(App.cursorColor);

        TextView resetColorsTitle = contentView.findViewById(R.id.titleResetColors);
        resetColorsTitle.setText(R.string.title_reset_colors);

        MenuItemLayout resetColorsMenuItem = contentView.findViewById(R.id.itemResetColors);
        setLabel(resetColorsMenuItem, R.string.menu_item_reset_colors);
        resetColorsMenuItem.setOnClickListener(itemClickListener);
        // The reset item shows no info text.
        resetColorsMenuItem.findViewById(R.id.infoTextView).setVisibility(View.GONE);

        setIconBackground(panelItem, R.drawable.ic_menu_color2);
        setIconBackground(iconItem, R.drawable.ic_menu_color2);
        setIconBackground(cursorItem, R.drawable.ic_menu_color2);

        View icon = resetColorsMenuItem.findViewById(R.id.icon);
        icon.setBackgroundResource(R.drawable.ic_menu_reset);

        // The lock matches ColorMenuClickListener, which sends color-item taps to goNext while
        // isRunning() is false.
        if (!app.isRunning()) titleColors.showLock();
    }

    /**
     * Argument order is panel, icon, cursor, mapped to the preview exactly as in createView; every
     * caller must pass all three, even when only one changed.
     */
    public final void updateColors(int panelColor, int iconColor, int cursorColor) {
        ColorSelectorPreview colorPreview = this.colorPreview;

        colorPreview.outerColor = panelColor;
        colorPreview.selectedColor = iconColor;
        colorPreview.shadowColor = cursorColor;

        DrawableCompat.setTint(colorPreview.icon, iconColor);
        colorPreview.invalidate();

        panelItem.setColor(panelColor);
        iconItem.setColor(iconColor);
        cursorItem.setColor(cursorColor);
    }
}
