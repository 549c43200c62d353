/*
 * Turns ValueAnimator updates into a float callback that also receives the previous frame's value,
 * which subclasses use for trailing rects.
 */
package app.ui.support;

import android.animation.ValueAnimator;

public abstract class FloatAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Float.MIN_VALUE is the smallest positive float and marks "no value seen yet"; on the first
     * frame both callback arguments are equal.
     */
    public float lastValue = Float.MIN_VALUE;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces Float values.
        float value = (Float) animation.getAnimatedValue();
        if (lastValue == Float.MIN_VALUE)
            lastValue = value;
        onValueChanged(animation, lastValue, value);
        lastValue = value;
    }

    public abstract void onValueChanged(ValueAnimator animation, float lastValue, float currentValue);
}
