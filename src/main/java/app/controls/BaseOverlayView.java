package app.controls;

import android.content.Context;
import android.view.View;

/**
 * The constructor is package-private, so only classes in app.controls can extend this view.
 */
public abstract class BaseOverlayView extends View {

    BaseOverlayView(Context context) {
        super(context);
    }
}
