/*
 * The tint is rebuilt from iconColor's RGB with a scaled alpha and cached per alpha level.
 */
package colors;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Tints the white icon and label bitmaps in the icon colour, with its alpha scaled by a fraction
 * (0 to 1) for fades. Filters are cached per alpha, as they are asked for on every frame. The panel
 * colour is not part of the tint: the panel is painted in App.panelColor.
 */
public final class ColorFilterFactory {

    public final int iconColor;
    private final ColorFilter[] filters = new ColorFilter[256];

    public ColorFilterFactory(int panelColor, int iconColor) {
        this.iconColor = iconColor;
    }

    public ColorFilter createFilter(float fraction) {
        // With icon alpha 255 and fraction 0.5 the result is round(127.5) = 128. Clamping keeps
        // alpha between 0 and 255, so it always indexes filters.
        int alpha = Math.round(Math.max(0f, Math.min(1f, fraction)) * Color.alpha(iconColor));
        ColorFilter filter = filters[alpha];
        if (filter == null) {
            // The colour's own alpha is replaced by the scaled one, and SRC_IN keeps each bitmap's
            // shape while painting it in that colour.
            filter = new PorterDuffColorFilter((alpha << 24) | (iconColor & 0xffffff), PorterDuff.Mode.SRC_IN);
            filters[alpha] = filter;
        }
        return filter;
    }
}
