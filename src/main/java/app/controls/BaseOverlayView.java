package app.controls;

import android.content.Context;
import android.view.View;

/**
 * Base of the full-screen overlay canvas; CanvasFrame extends it from another package.
 */
public abstract class BaseOverlayView extends View {

    protected BaseOverlayView(Context context) {
        super(context);
    }
}
