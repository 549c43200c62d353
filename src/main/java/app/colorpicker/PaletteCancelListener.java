/*
 * When the palette dialog is cancelled, calls onCancelled on the owner's listener as read at that
 * moment, and does nothing if no listener is set.
 */
package app.colorpicker;

import android.content.DialogInterface;

import callbacks.PaletteCallback;

public final class PaletteCancelListener implements DialogInterface.OnCancelListener {
    public final ColorPaletteDialog owner;

    public PaletteCancelListener(ColorPaletteDialog colorPaletteDialog) {
        this.owner = colorPaletteDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PaletteCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onCancelled();
        }
    }
}
