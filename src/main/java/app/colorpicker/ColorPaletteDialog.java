/*
 * Holds the setup for a color palette dialog. The constructor inflates the content view, finds its
 * RecyclerView, keeps the activity weakly and sets all four margins to 5. The adapter, dialog
 * reference, listener, swatches and style flags start unset and are filled in later.
 * PALETTE_COLORS is the built-in set of colors.
 */
package app.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.PaletteCallback;

import ios.smooth.assistive.assisitivetouch.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ColorPaletteDialog {
    public ColorPaletteAdapter adapter;
    public boolean autoDismiss;
    /** round swatches: BasePanel then gives the adapter buttonDrawable as their background */
    public boolean roundButtons;
    public int buttonDrawable;
    public boolean cancelable;
    public final View contentView;
    /**
     * A weak reference, so this object does not keep the activity reachable; get() can return null
     * once the activity is gone.
     */
    public final WeakReference<Activity> activityRef;
    public WeakReference<Dialog> dialogRef;
    public final RecyclerView recyclerView;
    public PaletteCallback listener;
    public final int marginTop;
    public final int marginBottom;
    public final int marginLeft;
    public final int marginRight;
    /**
     * Packed ARGB ints; they are negative because the top bit of the alpha byte is set.
     */
    public static final int[] PALETTE_COLORS = {-4776932, -2937041, -1092784, -12846, -7860657, -4056997, -1294214, -476208, -11922292, -8708190, -5552196, -1982745, -13558894, -11457112, -8497214, -3029783, -15064194, -13615201, -10720320, -3814679, -15906911, -15108398, -12409355, -4464901, -16689253, -16611119, -14043402, -4987396, -16752540, -16738393, -14235942, -5051406, -16757440, -16746133, -14244198, -5054501, -14983648, -13070788, -10044566, -3610935, -13407970, -9920712, -6501275, -2298424, -8227049, -5262293, -2825897, -985917, -688361, -278483, -4520, -1596, -37120, -24576, -13784, -4941, -1683200, -689152, -22746, -8014, -4246004, -1684967, -36797, -13124, -12703965, -10665929, -7508381, -2634552, -14606047, -10395295, -4342339, -657931, -14273992, -12232092, -8875876, -3155748};

    public int selectedColor;
    public int spanCount;
    /**
     * typedColors and swatches stay null until assigned, because the constructor does not set
     * them.
     */
    public TypedArray typedColors;
    public ArrayList<ColorSwatch> swatches;

    public ColorPaletteDialog(Activity activity) {
        // Inflated with a null root and attachToRoot false, so the view is not attached to any
        // parent here.
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_color_palette_layout_2, null, false);
        this.recyclerView = this.contentView.findViewById(R.id.color_palette);
        this.activityRef = new WeakReference<>(activity);
        this.marginLeft = 5;
        this.marginTop = 5;
        this.marginRight = 5;
        this.marginBottom = 5;
        this.spanCount = 0;
    }
}
