/*
 * Moves a view vertically while the keyboard inset animates. translationY runs from startOffset at
 * fraction 0 to 0 at fraction 1, following the animation's interpolated fraction.
 */
package ui.sheet;

import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.List;

public final class WindowInsetsAnimator {
    public final View view;
    public final int[] location = new int[2];

    public WindowInsets lastInsets;
    public int startOffset;
    public int offset;

    public WindowInsetsAnimator(View view) {
        super();
        this.view = view;
    }

    public final void applyInsetsAnimation(WindowInsetsCompat insets, List list) {
        for (WindowInsetsAnimationCompat animation : (List<WindowInsetsAnimationCompat>) list) {
            // only the keyboard (IME, type mask 8) animation moves the view
            if ((animation.getTypeMask() & 8) == 0) {
                continue;
            }
            int start = startOffset;
            float fraction = animation.getInterpolatedFraction();
            LinearInterpolator interpolator = (LinearInterpolator) AnimationUtils.LINEAR_INTERPOLATOR;
            // Worked values: startOffset 200 with fraction 0.25 gives round(-50) + 200 = 150;
            // fraction 1 gives 0.
            float translationY = Math.round(fraction * (0 - start)) + start;
            this.view.setTranslationY(translationY);
            // Only the first matching animation in the list is applied.
            break;
        }
    }
}
