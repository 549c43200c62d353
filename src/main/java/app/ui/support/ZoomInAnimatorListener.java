/*
 * On each frame of a float zoom animation, moves the current rect to the animated value and blends
 * the centre from the snap point toward centerRect's centre, using the progress returned by
 * interpolateRect. When animateSecond is set, the start rect follows a second progress taken ahead
 * of the play time and eased by the animator's own interpolator.
 */
package app.ui.support;

import android.animation.ValueAnimator;

import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;

import motion.Interpolation;

public final class ZoomInAnimatorListener extends FloatAnimatorListener {
    public final PosterCanvasView canvas;
    public final float speed;
    public final boolean animateSecond;

    public ZoomInAnimatorListener(PosterCanvasView canvas,
            float speed,
            boolean animateSecond) {
        this.canvas = canvas;
        this.speed = speed;
        this.animateSecond = animateSecond;
    }

    @Override
    public final void onValueChanged(ValueAnimator animation, float lastValue, float currentValue) {
        float percent = PosterCanvasView.interpolateRect(this.canvas, this.canvas.currentRect, currentValue);
        this.canvas.centerX = Interpolation.lerp(this.canvas.snapX, this.canvas.centerRect.centerX(), percent, this.canvas.centerRect.centerX());
        // The vertical blend starts a fifth of cellSize above snapY.
        this.canvas.centerY = Interpolation.lerp(this.canvas.snapY - this.canvas.cellSize / 5f, this.canvas.centerRect.centerY(), percent, this.canvas.centerRect.centerY());
        // The second progress is measured 500/speed ms ahead. For example, speed 2, play time 200
        // and duration 1000 give (200 + 250) / 1000 = 0.45 before easing.
        percent = (animation.getCurrentPlayTime() + 1f / speed / 2f * 1000f)
                / animation.getDuration();
        percent = animation.getInterpolator().getInterpolation(percent);
        // factor maps the eased progress linearly from minSize at 0 to maxSize at 1.
        final float factor = canvas.minSize + percent * (canvas.maxSize - canvas.minSize);
        if (animateSecond) {
            PosterCanvasView.interpolateRect(this.canvas, this.canvas.startRect, factor);
        }
        this.canvas.postInvalidateOnAnimation();
    }
}
