package compat;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the floating button's gesture detector.
 */
public final class GestureDetectorHolder {
    public final GestureDetector detector;

    public GestureDetectorHolder(Context context, GestureDetector.OnGestureListener listener, int flags) {
        this.detector = new GestureDetector(context, listener);
    }
}
