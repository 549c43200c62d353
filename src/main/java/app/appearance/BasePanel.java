/*
 * Shared base for the pager's screens. It holds the activity, its App, an inflater, the container
 * that a subclass fills in createView, and the ScreenPagerAdapter host whose viewPager, containers
 * and screens arrays it drives. onMenuItemSelected turns a tapped item's string-resource id into a
 * new screen object placed in a fixed pager slot, then attaches and shows that slot; goNext and
 * goBack move one page forward or back. It also builds the color palette dialog used by color menu
 * items and the plain and confirm dialogs. Static helpers label views and store the string id as
 * the view tag that click listeners later read.
 */
package app.appearance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.colorpicker.ColorPaletteAdapter;
import app.colorpicker.ColorPaletteDialog;
import app.colorpicker.ColorSwatch;
import app.colorpicker.PaletteCancelListener;
import app.controls.PagerTask;
import compat.ClickActionListener;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SmoothViewPager;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import utils.AppUtils;
import listeners.PaletteValueListener;

public abstract class BasePanel {

    /**
     * Root view built by createView; null until a subclass assigns it there.
     */
    public View contentView;
    public final Activity activity;
    public final App app;
    public final LayoutInflater inflater;
    public ViewGroup container;
    /**
     * Pager host; the one-argument constructor leaves it null, and goBack then finishes the
     * activity instead of paging.
     */
    public ScreenPagerAdapter host;

    public BasePanel(Activity activity) {
        this.activity = activity;
        // The cast requires the activity's Application to be App; any other class throws
        // ClassCastException here.
        app = (App) activity.getApplication();
        inflater = LayoutInflater.from(activity);
    }

    public BasePanel(Activity activity, ViewGroup container, ScreenPagerAdapter pager) {
        this.activity = activity;
        app = (App) activity.getApplication();
        inflater = LayoutInflater.from(activity);
        this.container = container;
        host = pager;
    }


    /**
     * Subclasses inflate their layout here and assign contentView, which later code reads, for
     * example when ColorMenuClickListener posts a delayed task on it.
     */
    public abstract void createView();

    public void onEnter() {
    }

    /**
     * No-op by default; HomePanel overrides it to update its title and unlock button.
     */
    public void refresh() {
    }

    /**
     * Reads back the int id stored by setLabel. Unboxing throws NullPointerException if no tag was
     * set, and ClassCastException if the tag is not an Integer, as with the Float that
     * setValueText stores.
     */
    public static int getIdTag(View view) {
        return (int) view.getTag();
    }

    public static void setIconBackground(MenuItemLayout menuItemLayout, int res) {
        View icon = menuItemLayout.findViewById(R.id.icon);
        icon.setBackgroundResource(res);
    }

    /**
     * Uses the view itself when it is a TextView, otherwise its R.id.label child. The text is set
     * only if a label is found, but the id tag is always stored, so getIdTag and the click
     * listeners can route by string id.
     */
    public static void setLabel(View item, int id) {
        TextView textView = (item instanceof TextView) ? (TextView) item : item.findViewById(R.id.label);
        if (textView != null) textView.setText(id);
        item.setTag(id);
    }

    /**
     * For "%" the value is converted with AppUtils.percentOf(value, min, max), rounded into
     * R.string.unit_percent, and the unrounded float is kept as the tag. Any other unit is simply
     * appended, so 12 with "dp" shows "12dp". A null unit throws on contentEquals.
     */
    public static void setValueText(TextView view, int value, int min, int max, String unit) {
        if (unit.contentEquals("%")) {
            float percent = AppUtils.percentOf(value, min, max);
            view.setText(String.format(view.getContext().getResources().getString(R.string.unit_percent),
                    Math.round(percent)));
            view.setTag(percent);
        } else {
            view.setText(value + unit);
        }
    }

    /**
     * Routes a selected item by its string id. Each branch below builds a fresh screen into slot
     * 1, 2 or 3, replacing what was there, and sets dest. app_name jumps straight to page 0. Start
     * and stop either open the accessibility request screen or broadcast action.active without
     * changing page.
     */
    public final void onMenuItemSelected(int id) {
        ScreenPagerAdapter pager = host;
        // button_back steps back one page but does not return; it matches none of the ids below,
        // so dest stays -1 and nothing else happens.
        if (id == R.string.button_back) {
            SmoothViewPager viewPager = pager.viewPager;
            int i = viewPager.getCurrentItem() - 1;
            if (i >= 0) {
                viewPager.setCurrentItem(i);
            }
        }

        Activity activity = pager.activity;
        SmoothViewPager viewPager = pager.viewPager;

        FrameLayout[] containers = pager.containers;
        BasePanel[] screens = pager.screens;

        // -1 means no page change at the end.
        int dest = -1;


        if (id == R.string.app_name)
            viewPager.goToPage(0);
        else {
            if (id == R.string.button_appearance) {
                screens[1] = new AppearanceScreen(activity, containers[1], pager);
                dest = 1;
            } else if (id == R.string.menu_item_assistive_icon) {
                screens[2] = new IconPickerScreen(activity, containers[2], pager);
                dest = 2;
            } else if (id == R.string.menu_item_colors) {
                screens[2] = new ColorsPanel(activity, containers[2], pager);
                dest = 2;
            } else if (id == R.string.menu_item_animation_style) {
                screens[2] = new MiscSettingsScreen(activity, containers[2], pager, 2, 0);
                dest = 2;
            } else if (id == R.string.keep_alive_menu_item) {
                // KeepAlivePanel receives whatever screen currently sits in slot 2.
                screens[3] = new KeepAlivePanel(activity, containers[3], pager, screens[2]);
                dest = 3;
            } else if (id == R.string.menu_item_language2) {
                screens[3] = new LanguagePanel(activity, containers[3], pager);
                dest = 3;
            } else if (id == R.string.button_action) {
                screens[1] = new ActionSelectScreen(activity, containers[1], pager);
                dest = 1;
            } else if (id == R.string.menu_tap
                    || id == R.string.menu_double_tap
                    || id == R.string.menu_long_press) {

                // Tap, double tap and long press map to action indices 9, 10 and 11, after the
                // panel items 0 to 8 below. screens[1] is passed in as well.
                int index = id == R.string.menu_tap ? 9
                        : id == R.string.menu_double_tap ? 10
                        : 11;
                screens[2] = new ActionListScreen(activity, containers[2], pager, index, screens[1]);
                dest = 2;
            } else if (id == R.string.panel_item_0
                    || id == R.string.panel_item_1
                    || id == R.string.panel_item_2
                    || id == R.string.panel_item_3
                    || id == R.string.panel_item_4
                    || id == R.string.panel_item_5
                    || id == R.string.panel_item_6
                    || id == R.string.panel_item_7
                    || id == R.string.panel_item_8) {

                int index;
                if (id == R.string.panel_item_0) index = 0;
                else if (id == R.string.panel_item_1) index = 1;
                else if (id == R.string.panel_item_2) index = 2;
                else if (id == R.string.panel_item_3) index = 3;
                else if (id == R.string.panel_item_4) index = 4;
                else if (id == R.string.panel_item_5) index = 5;
                else if (id == R.string.panel_item_6) index = 6;
                else if (id == R.string.panel_item_7) index = 7;
                else if (id == R.string.panel_item_8) index = 8;
                else index = -1;

                screens[2] = new ActionListScreen(activity, containers[2], pager, index, screens[1]);
                dest = 2;
            } else if (id == R.string.button_start || id == R.string.button_stop) {
                // If the accessibility service for this package is not enabled, slot 1 shows the
                // request screen. Otherwise the broadcast value is 0 for stop and 1 for start.
                if (!AppUtils.isAccessibilityEnabled(activity, activity.getPackageName())) {
                    screens[1] = new AccessibilityRequestScreen(activity, containers[1], pager);
                    dest = 1;
                } else {
                    ((App) activity.getApplication()).sendLocalBroadcast(
                            "action.active", (id == R.string.button_stop) ? 0 : 1
                    );
                }
            }
        }

        // The chosen slot is attached to its container before the pager moves to it.
        if (dest >= 0) {
            pager.attachPage(dest);
            viewPager.goToPage(dest);
        }
    }

    /**
     * Builds a ColorPaletteDialog by hand. It adds the 76 stock palette colors, then black and
     * three theme colors, as swatches, flags the swatch equal to selectedColor, and wires a
     * PaletteValueListener that hands picks to listener. It then shows the picker in an
     * AlertDialog with a transparent window background, first dismissing any dialog the picker
     * still shows.
     */
    public final void showColorPicker(
            int selectedColor, MenuItemLayout view,
            ValueListener listener
    ) {
        ColorPaletteDialog picker = new ColorPaletteDialog(activity);
        picker.roundButtons = true;

        // Capacity 80 is the 76 stock colors plus the 4 extra colors appended below.
        ArrayList<Integer> colors = new ArrayList<>(80);
        int[] palette = ColorPaletteDialog.PALETTE_COLORS;
        // Copies only the first 76 entries of PALETTE_COLORS; a shorter array would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 76; i++) {
            colors.add(palette[i]);
        }

        // Append black and the app's own theme colors after the stock palette
        Reference activityRef = picker.activityRef;
        // Without a live activity in the picker's weak reference, only the 76 stock colors are
        // used.
        if (activityRef != null) {
            Context context = (Activity) activityRef.get();
            if (context != null) {
                Resources.Theme theme = context.getTheme();
                int panelColor = context.getResources().getColor(R.color.gray_panel, theme);
                int cursorColor = context.getResources().getColor(R.color.blue_cursor, theme);
                int iconColor = context.getResources().getColor(R.color.white_icon, theme);
                colors.add(Color.BLACK);
                colors.add(panelColor);
                colors.add(cursorColor);
                colors.add(iconColor);
            }
        }

        picker.swatches = new ArrayList<>();
        for (Integer color : colors) {
            int value = color;
            picker.swatches.add(new ColorSwatch(value));
        }
        picker.selectedColor = selectedColor;

        PaletteValueListener callback = new PaletteValueListener(this, listener, view, 19);
        picker.cancelable = true;
        picker.listener = callback;

        Reference dialogRef = picker.dialogRef;
        if (dialogRef != null) {
            Dialog previous = (Dialog) dialogRef.get();
            if (previous != null && previous.isShowing()) {
                previous.dismiss();
            }
        }

        Activity owner;
        Dialog dialog;
        // Building the dialog needs the owning activity from the picker's weak reference.
        if (activityRef != null && (owner = (Activity) activityRef.get()) != null) {
            ArrayList swatches = picker.swatches;
            // Fallback palette from R.array.default_colors when no swatches are present.
            if (swatches == null || swatches.isEmpty()) {
                Context context = (Context) activityRef.get();
                if (context != null) {
                    picker.typedColors = context.getResources().obtainTypedArray(R.array.default_colors);
                    picker.swatches = new ArrayList<>();
                    for (int i = 0; i < picker.typedColors.length(); i++) {
                        picker.swatches.add(new ColorSwatch(picker.typedColors.getColor(i, 0)));
                    }
                }
            }

            // Five swatches per row, so 80 colors fill 16 rows.
            GridLayoutManager manager = new GridLayoutManager(owner, 5);
            RecyclerView recyclerView = picker.recyclerView;
            recyclerView.setLayoutManager(manager);

            ColorPaletteAdapter adapter;
            // cancelable was set to true above, so the listener-taking adapter constructor is used
            // and picks reach PaletteValueListener.
            if (picker.cancelable) {
                adapter = new ColorPaletteAdapter(picker.swatches, picker.listener);
            } else {
                adapter = new ColorPaletteAdapter(picker.swatches);
            }
            picker.adapter = adapter;
            recyclerView.setAdapter(adapter);

            int marginTop = picker.marginTop;
            int marginRight = picker.marginRight;
            int marginLeft = picker.marginLeft;
            int marginBottom = picker.marginBottom;
            // Margins are held in dp and converted to pixels only when at least one is non-zero;
            // with all four at zero, the adapter's margins are left untouched.
            if (marginBottom != 0 || marginLeft != 0 || marginTop != 0 || marginRight != 0) {
                ColorPaletteAdapter paletteAdapter = picker.adapter;
                int left = AppUtils.toPx(marginLeft, owner);
                int right = AppUtils.toPx(marginRight, owner);
                int top = AppUtils.toPx(marginTop, owner);
                int bottom = AppUtils.toPx(marginBottom, owner);
                paletteAdapter.marginLeft = left;
                paletteAdapter.marginTop = top;
                paletteAdapter.marginRight = right;
                paletteAdapter.marginBottom = bottom;
            }

            // roundButtons was set to true above, so the round button drawable always replaces any
            // other.
            if (picker.roundButtons) {
                picker.buttonDrawable = R.drawable.color_picker_round_button;
            }
            int buttonDrawable = picker.buttonDrawable;
            if (buttonDrawable != 0) {
                picker.adapter.buttonDrawable = buttonDrawable;
            }

            // Mark the swatch matching the current color as selected
            int selected = picker.selectedColor;
            // A selectedColor of 0 skips marking. If a color occurs more than once, every match is
            // flagged and selectedPosition keeps the last one.
            if (selected != 0) {
                ColorPaletteAdapter paletteAdapter = picker.adapter;
                for (int position = 0; position < paletteAdapter.colors.size(); position++) {
                    ColorSwatch swatch = (ColorSwatch) paletteAdapter.colors.get(position);
                    if (swatch.color == selected) {
                        swatch.selected = true;
                        paletteAdapter.selectedPosition = position;
                        paletteAdapter.notifyItemChanged(position);
                    }
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setView(picker.contentView);
            builder.setOnCancelListener(new PaletteCancelListener(picker));
            dialog = builder.show();
            // Stored as a weak reference so the next call can dismiss this dialog without the
            // picker keeping it alive; the adapter shares the same reference.
            picker.dialogRef = new WeakReference<>(dialog);
            dialog.findViewById(R.id.buttonClose).setOnClickListener(new ClickActionListener(5, picker));
            picker.adapter.dialogRef = picker.dialogRef;
        } else {
            dialog = null;
        }

        // The transparent background is applied after show, on the window of the dialog just
        // built.
        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * When app.isRunning() is true, the activity is recreated. Otherwise a MiscSettingsScreen with
     * last argument 1 goes into the slot after the current page and is shown; from page 2, for
     * example, it fills slot 3. The next index must exist in both the containers and screens
     * arrays, or this throws ArrayIndexOutOfBoundsException.
     */
    public final void goNext() {
        if (app.isRunning()) activity.recreate();
        else {
            ScreenPagerAdapter pager = host;
            SmoothViewPager viewPager = pager.viewPager;
            int newPage = viewPager.getCurrentItem() + 1;

            Activity activity = pager.activity;

            MiscSettingsScreen screen = new MiscSettingsScreen(activity, pager.containers[newPage], pager, newPage, 1);
            pager.screens[newPage] = screen;

            pager.attachPage(newPage);
            viewPager.goToPage(newPage);
        }
    }

    /**
     * On page 0 nothing happens. With no host, the activity is finished instead.
     */
    public final void goBack() {
        if (host != null) {
            SmoothViewPager viewPager = host.viewPager;
            int i = viewPager.getCurrentItem() - 1;
            if (i >= 0)
                viewPager.setCurrentItem(i);
        } else activity.finish();
    }

    /**
     * Inflates layout res as the dialog content. Failures in show are printed and swallowed, so
     * the dialog is still returned, shown or not.
     */
    public final AlertDialog showDialog(int res) {
        AlertDialog.Builder dialogBuilder = new
                AlertDialog.Builder(activity);
        dialogBuilder.setView(res);
        final AlertDialog dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Views are looked up only after show(), because an AlertDialog installs its content when it
     * is shown. The layout must contain R.id.textView, while missing buttons are skipped. OK
     * passes onConfirm and Cancel passes pagerTask to a DismissClickListener together with the
     * dialog and codes 0 and 1.
     */
    public static void showConfirmDialog(MainActivity activity, int res, int message, Runnable onConfirm, PagerTask pagerTask) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        dialogBuilder.setView(res);

        AlertDialog dialog = dialogBuilder.create();

        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        TextView textView = dialog.findViewById(R.id.textView);
        SquircleButton buttonOK = dialog.findViewById(R.id.buttonOK);
        SquircleButton buttonCancel = dialog.findViewById(R.id.buttonCancel);

        textView.setText(message);

        if (buttonOK != null) {
            buttonOK.setText(R.string.label_ok);
            buttonOK.setOnClickListener(new DismissClickListener(dialog, onConfirm, 0));
        }

        if (buttonCancel != null) {
            buttonCancel.setText(R.string.label_cancel);
            buttonCancel.setOnClickListener(new DismissClickListener(dialog, pagerTask, 1));
        }
    }

}
