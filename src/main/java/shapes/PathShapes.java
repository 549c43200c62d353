/*
 * Static outline builders; a caller that wants a fresh shape must reset the path first.
 */
package shapes;

import android.graphics.Path;

/**
 * The button and panel outlines: each adds a closed shape at (0,0)-(w,h) to the path without
 * resetting it.
 */
public final class PathShapes {

    private PathShapes() {
    }

    /** The round button: an oval filling w x h. */
    public static void addRoundShape(Path path, float w, float h) {
        path.addOval(0, 0, w, h, Path.Direction.CW);
    }

    /** A w x h rounded square with corner radius r, capped at half the shorter side. */
    public static void addRoundedRect(Path path, float r, float w, float h) {
        // Example: r = 40 on a 60 x 100 shape is capped at 30, and a negative r becomes 0, giving
        // square corners.
        float radius = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        path.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
    }
}
