/*
 * Remembers the previous tick's animated value and fraction and passes them, with the current
 * value, to onTweenStep, so subclasses can place elements at a half-step midpoint. Sentinels mark
 * the first tick, when both previous values take the current ones.
 */
package app.controls;

import android.animation.ValueAnimator;

public abstract class TweenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public float prevValue;
    public float prevFraction;

    TweenUpdateListener() {
        // MIN_VALUE and MAX_VALUE serve as "no previous tick yet" markers.
        prevValue = Float.MIN_VALUE;
        prevFraction = Float.MAX_VALUE;
    }

    public abstract void onTweenStep(
            ValueAnimator animator, float prevValue, float currentValue, float prevFraction);

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float currentValue = (Float) animator.getAnimatedValue();

        // On the first frame there is no previous value or fraction yet
        if (prevValue == Float.MIN_VALUE) {
            prevValue = currentValue;
        }

        if (prevFraction == Float.MAX_VALUE) {
            prevFraction = animator.getAnimatedFraction();
        }

        onTweenStep(animator, prevValue, currentValue, prevFraction);
        // The previous values are stored after the step, so the next tick sees this tick's values.
        prevValue = currentValue;
        prevFraction = animator.getAnimatedFraction();
    }
}
