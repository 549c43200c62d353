/*
 * Example: input 0.5 gives t = 0.5 and 1 - 0.125 = 0.875; input 1.1 gives t = -0.1 and 1 + 0.001 =
 * 1.001, just past the end.
 */
package motion;

import android.view.animation.Interpolator;

/**
 * The easing of the panel opening (animation style 0) and the page slide: a cubic ease-out, also
 * defined for inputs a little above 1.
 */
public final class PosterInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = 1f - input;
        return 1f - t * t * t;
    }
}
