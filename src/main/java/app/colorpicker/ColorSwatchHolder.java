/*
 * Holder for one palette button. The constructor styles the button and sizes it from the adapter's
 * fields. A click moves the adapter's single selection to this row and redraws the old and new
 * rows. When a callback and dialog reference are set, it then reports the color and dismisses the
 * dialog.
 */
package app.colorpicker;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ios.smooth.assistive.assisitivetouch.R;

import java.lang.ref.Reference;
import java.util.ArrayList;

import app.appearance.ValueListener;

import callbacks.PaletteCallback;

public final class ColorSwatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AppCompatButton colorButton;
    public final ColorPaletteAdapter adapter;

    public ColorSwatchHolder(ColorPaletteAdapter colorPaletteAdapter, View view) {
        super(view);
        this.adapter = colorPaletteAdapter;
        AppCompatButton appCompatButton = view.findViewById(R.id.color);
        this.colorButton = appCompatButton;
        // If textColor is -1, that int is opaque white here until onBindViewHolder replaces it
        // with the contrast color.
        appCompatButton.setTextColor(colorPaletteAdapter.textColor);
        // buttonDrawable is also used as the background resource id. In onBindViewHolder, a nonzero
        // value means this background is tinted.
        appCompatButton.setBackgroundResource(colorPaletteAdapter.buttonDrawable);
        appCompatButton.setOnClickListener(this);
        // The cast expects the button's parent to be a LinearLayout; with any other parent it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) appCompatButton.getLayoutParams();
        layoutParams.setMargins(colorPaletteAdapter.marginLeft, colorPaletteAdapter.marginTop, colorPaletteAdapter.marginRight, colorPaletteAdapter.marginBottom);
        if (colorPaletteAdapter.itemWidth != -1) {
            layoutParams.width = colorPaletteAdapter.itemWidth;
        }
        if (colorPaletteAdapter.itemHeight != -1) {
            layoutParams.height = colorPaletteAdapter.itemHeight;
        }
        ((GridLayoutManager.LayoutParams) ((LinearLayout) view.findViewById(R.id.linearLayout)).getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    @Override
    public final void onClick(View view) {
        // Example: with swatch 2 selected and swatch 5 clicked, swatch 2 is cleared and redrawn,
        // then 5 is marked and redrawn; clicking 5 again skips the clearing step.
        int previousPosition = this.adapter.selectedPosition;
        ColorPaletteAdapter observable = this.adapter;
        ArrayList swatches = this.adapter.colors;
        // Clear the check mark of the previously selected swatch
        if (!(previousPosition == -1 || previousPosition == getLayoutPosition())) {
            ((ColorSwatch) swatches.get(this.adapter.selectedPosition)).selected = false;
            observable.notifyItemChanged(this.adapter.selectedPosition);
        }
        this.adapter.selectedPosition = getLayoutPosition();
        // The color comes from the tag set in onBindViewHolder, not from the list.
        this.adapter.selectedColor = (Integer) view.getTag();
        ((ColorSwatch) swatches.get(getLayoutPosition())).selected = true;
        // Redrawing makes onBindViewHolder add the check mark to the new row.
        observable.notifyItemChanged(this.adapter.selectedPosition);
        PaletteCallback callback = this.adapter.callback;
        // The color is reported and the dialog dismissed only when both callback and dialogRef are
        // non-null.
        if (!(callback == null || this.adapter.dialogRef == null)) {
            ((ValueListener) callback.target).onValue(this.adapter.selectedColor);
            Reference reference = this.adapter.dialogRef;
            if (reference != null) {
                Dialog dialog = (Dialog) reference.get();
                // Dismissal is skipped when the dialog has been collected or is no longer showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
