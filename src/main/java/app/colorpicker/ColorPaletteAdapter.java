/*
 * Binds a list of ColorSwatch items to palette buttons. Each button shows its swatch color, a
 * check mark when selected and a readable text color. Holders read the margins, item size, text
 * color and buttonDrawable from this adapter when they are created, so those fields must be set
 * before the first holders exist. Clicks are handled by ColorSwatchHolder, which writes
 * selectedPosition and selectedColor back here and uses callback and dialogRef.
 */
package app.colorpicker;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import ios.smooth.assistive.assisitivetouch.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callbacks.PaletteCallback;

public final class ColorPaletteAdapter extends RecyclerView.Adapter<ColorSwatchHolder> {
    /**
     * Raw list of ColorSwatch items, indexed by adapter position; the holder flips their selected
     * flags in place.
     */
    public final ArrayList colors;
    public int selectedColor;
    public PaletteCallback callback;
    public WeakReference dialogRef;
    public int itemHeight;
    public int itemWidth;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    /**
     * -1 means nothing is selected yet. A textColor of -1 means black or white is chosen per
     * swatch from its brightness.
     */
    public int selectedPosition = -1;
    public int textColor = -1;
    public int buttonDrawable;

    public ColorPaletteAdapter(ArrayList colors) {
        this.colors = colors;
        this.marginLeft = 0;
        this.marginRight = 0;
        this.marginTop = 0;
        this.marginBottom = 0;
        // -1 keeps the width and height from the layout, because the holder only overrides them
        // for other values.
        this.itemWidth = -1;
        this.itemHeight = -1;
    }

    public ColorPaletteAdapter(ArrayList colors, PaletteCallback callback) {
        this.colors = colors;
        // With dialogRef left null, a click only moves the selection; the holder reports the color
        // only when both callback and dialogRef are set.
        this.dialogRef = null;
        this.callback = callback;
        this.marginLeft = 0;
        this.marginRight = 0;
        this.marginTop = 0;
        this.marginBottom = 0;
        this.itemWidth = -1;
        this.itemHeight = -1;
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }


    @Override
    public final void onBindViewHolder(ColorSwatchHolder viewHolder, int position) {
        ColorSwatchHolder colorSwatchHolder = (ColorSwatchHolder) viewHolder;
        // Example for the brightness test below: red (255,0,0) gives 76245/1000 = 76, which is
        // below 192, so the text is white; yellow (255,255,0) gives 225, so the text is black.
        int color = ((ColorSwatch) this.colors.get(position)).color;
        // White text on dark swatches, black text on light ones (perceived brightness)
        int contrastColor = ((Color.red(color) * 299) + (Color.green(color) * 587) + (Color.blue(color) * 114)) / 1000 < 192 ? Color.WHITE : Color.BLACK;
        // Unselected swatches get empty text, so a recycled button does not keep an old check
        // mark.
        CharSequence fromHtml = ((ColorSwatch) this.colors.get(position)).selected ? Html.fromHtml("&#x2713;") : "";
        colorSwatchHolder.colorButton.setText(fromHtml);
        AppCompatButton colorButton = colorSwatchHolder.colorButton;
        int buttonTextColor = this.textColor;
        if (buttonTextColor == -1) {
            buttonTextColor = contrastColor;
        }
        colorButton.setTextColor(buttonTextColor);
        // A nonzero buttonDrawable was set as the background in the holder, so it is tinted with
        // SRC_IN and keeps its shape; otherwise the background is replaced by a plain color.
        if (this.buttonDrawable != 0) {
            colorSwatchHolder.colorButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            colorSwatchHolder.colorButton.setBackgroundColor(color);
        }
        // The tag carries the bound color to ColorSwatchHolder.onClick.
        colorSwatchHolder.colorButton.setTag(Integer.valueOf(color));
    }

    @Override
    public final ColorSwatchHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new ColorSwatchHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.dialog_palette_item, recyclerView, false));
    }
}
