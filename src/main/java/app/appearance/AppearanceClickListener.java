/*
 * Handles clicks on the appearance screen's back button and its settings rows. Mode 0 only calls
 * screen.goBack(). Any other mode reads the clicked view's id tag and does one of three things: it
 * sends locked rows to goNext(), opens a slider dialog for the button size, corner size and
 * animation speed rows, or passes the id to screen.onMenuItemSelected. The dialog's slider, plus
 * button and minus button all report through one LayoutValueCallback chosen for that row, together
 * with the tapped MenuItemLayout, so the row's own text can be refreshed as values change.
 */
package app.appearance;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import androidx.core.graphics.ColorUtils;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import listeners.SettingsChangeListener;
import androidx.core.content.ContextCompat;
import seekbar.SeekbarChangeListener;
import utils.AppUtils;

public final class AppearanceClickListener implements View.OnClickListener {

    public final AppearanceScreen screen;
    /**
     * 0 selects back navigation; AppearanceScreen passes 0 for its back button and 1 for the
     * settings rows.
     */
    public final int mode;

    public AppearanceClickListener(AppearanceScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                screen.goBack();
                break;
            default:
                App app = (App) screen.activity.getApplication();
                int id = BasePanel.getIdTag(view);
                // A MenuItemLayout whose locked flag is set goes to goNext() instead of being
                // edited, whatever its id.
                if (view instanceof MenuItemLayout && ((MenuItemLayout) view).locked) {
                    screen.goNext();
                } else if (id == R.string.menu_item_button_size || id == R.string.menu_item_corner_size || id == R.string.menu_item_animation_speed) {
                    Context context = screen.activity;

                    // These defaults are all overwritten, because the enclosing condition
                    // guarantees one of the three branches below matches.
                    int min = 0;
                    int max = 1;
                    LayoutValueCallback callback = null;
                    int currentValue = 0;
                    int title = 0;

                    if (id == R.string.menu_item_button_size) {
                        // The range is in pixels from dimension resources, and App.buttonSize is
                        // the start value in the same units; mode 0 makes SizeChangeListener store
                        // the button size.
                        min = context.getResources().getDimensionPixelSize(R.dimen.buttonSize0);
                        max = context.getResources().getDimensionPixelSize(R.dimen.buttonSize1);
                        currentValue = App.buttonSize;
                        title = R.string.menu_item_button_size;
                        callback = new SizeChangeListener(app, min, max, 0);
                    } else if (id == R.string.menu_item_corner_size) {
                        min = context.getResources().getDimensionPixelSize(R.dimen.panelCornerSize0);
                        max = context.getResources().getDimensionPixelSize(R.dimen.panelCornerSize1);
                        currentValue = App.cornerSize;
                        title = R.string.menu_item_corner_size;
                        // Mode 1 makes SizeChangeListener store the corner size instead.
                        callback = new SizeChangeListener(app, min, max, 1);
                    } else if (id == R.string.menu_item_animation_speed) {
                        min = 0;
                        max = 100;
                        // Speed is shown on a 0..100 scale that runs against the stored duration:
                        // if percentOf returns 30 for it, the slider starts at 70, so a larger
                        // percentOf result gives a lower start value.
                        int trueVal = (int) AppUtils.percentOf(App.animationDuration, 0, 500);
                        currentValue = 100 - trueVal; //値を反転
                        title = R.string.menu_item_animation_speed;
                        callback = new SettingsChangeListener(this, app, 0);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(R.layout.dialog_seekbar);
                    final AlertDialog dialog = builder.create();
                    // The transparent window background lets only the dialog_seekbar layout's own
                    // drawing show, without the default dialog frame.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    // show() must come before the findViewById calls below, because an AlertDialog
                    // built with setView(layoutRes) inflates that layout only when it is first
                    // shown; earlier lookups would return null.
                    dialog.show();

                    final TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
                    textViewTitle.setText(title);
                    final TextView textViewValue = (TextView) dialog.findViewById(R.id.textViewValue);
                    // The value text starts from the same current value and range the slider gets,
                    // with a percent unit.
                    BasePanel.setValueText(textViewValue, currentValue, min, max, "%");

                    //シークバーの設定
                    CrystalSeekbar seekbar = (CrystalSeekbar) dialog.findViewById(R.id.seekbar);
                    {
                        {
                            seekbar.s = 10F;
                            seekbar.u = ContextCompat.getColor(context, R.color.gray_switch);
                            seekbar.y = ContextCompat.getColor(context, R.color.green_switch);
                            // This colour is the gray switch colour blended 10% toward black.
                            seekbar.z = ColorUtils.blendARGB(ContextCompat.getColor(context, R.color.gray_switch), Color.BLACK, 0.1F);
                        }

                        {
                            // Both drawables are cast to BitmapDrawable to take their Bitmap, so
                            // they must be bitmap resources; a missing resource leaves null.
                            Drawable drawable = ContextCompat.getDrawable(seekbar.getContext(), R.drawable.ios_thumb_disable_center);
                            seekbar.O = (drawable != null) ? ((BitmapDrawable) drawable).getBitmap() : null;
                            drawable = ContextCompat.getDrawable(seekbar.getContext(), R.drawable.ios_thumb_center);
                            seekbar.P = (drawable != null) ? ((BitmapDrawable) drawable).getBitmap() : null;
                            seekbar.r = 2;
                        }

                        //範囲と現在値
                        seekbar.k = min;
                        seekbar.i = min;
                        seekbar.l = max;
                        seekbar.j = max;
                        seekbar.m = currentValue;
                        seekbar.a();
                        // Drag changes go to SeekbarChangeListener and the final value goes to
                        // SeekbarValueListener, which also calls this row's callback with the
                        // tapped row.
                        seekbar.setOnSeekbarChangeListener(new SeekbarChangeListener(this.screen, textViewValue, min, max));
                        seekbar.setOnSeekbarFinalValueListener(new SeekbarValueListener(textViewValue, min, max, callback, ((MenuItemLayout) view)));
                        dialog.findViewById(R.id.buttonClose).setOnClickListener(new PanelClickListener(screen, 3, dialog));
                        // One listener serves both plus and minus, telling them apart by view id
                        // and working from the slider's current value, so taps and drags stay in
                        // step.
                        SeekbarPlusMinusListener plusMinusListener = new SeekbarPlusMinusListener(seekbar, textViewValue, callback, ((MenuItemLayout) view));
                        dialog.findViewById(R.id.buttonPlus).setOnClickListener(plusMinusListener);
                        dialog.findViewById(R.id.buttonSubtract).setOnClickListener(plusMinusListener);
                    }
                } else {
                    // Every other row, such as the icon, colours and animation style rows that
                    // AppearanceScreen wires to this listener, is handed to onMenuItemSelected by
                    // its id tag.
                    screen.onMenuItemSelected(BasePanel.getIdTag(view));
                }
                break;
        }
    }
}
