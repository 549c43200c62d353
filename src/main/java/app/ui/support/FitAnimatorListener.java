/*
 * Drives a fit animation one frame at a time. The current rect follows the animated value, and
 * when animateSecond is set the start rect follows the midpoint of the last two values. The canvas
 * centre is blended between centerRect's centre and the snap point. Target and overlay rects then
 * copy those two rects before a redraw is scheduled.
 */
package app.ui.support;

import android.animation.ValueAnimator;

import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;

import motion.Interpolation;

public final class FitAnimatorListener extends FloatAnimatorListener {
    public final boolean animateSecond;
    public final PosterCanvasView canvas;

    public FitAnimatorListener(PosterCanvasView canvas, boolean animateSecond) {
        this.canvas = canvas;
        this.animateSecond = animateSecond;
    }

    @Override
    public final void onValueChanged(ValueAnimator animation, float lastValue, float currentValue) {
        PosterCanvasView.interpolateRect(this.canvas, canvas.currentRect, currentValue);
        if (animateSecond) {
            PosterCanvasView.interpolateRect(this.canvas, canvas.startRect, (lastValue + currentValue) / 2f);
        }

        // percent is 0 at maxSize and 1 at minSize. For example, with maxSize 2, minSize 1 and a
        // value of 1.5 it is (1.5 - 2) / (1 - 2) = 0.5.
        float percent = (currentValue - canvas.maxSize) / (canvas.minSize - canvas.maxSize);
        canvas.centerX = Interpolation.lerp(canvas.centerRect.centerX(),
                canvas.snapX, percent, canvas.snapX);
        canvas.centerY = Interpolation.lerp(canvas.centerRect.centerY(),
                canvas.snapY, percent, canvas.snapY);

        canvas.targetRect.set(canvas.currentRect);
        canvas.overlayRect.set(canvas.startRect);

        canvas.postInvalidateOnAnimation();
    }
}
