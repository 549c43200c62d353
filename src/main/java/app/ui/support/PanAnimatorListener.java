/*
 * On each frame of a float animation, moves the target rect to the current value and the overlay
 * rect to the midpoint of the previous and current values, so the overlay trails by half a step.
 */
package app.ui.support;

import android.animation.ValueAnimator;

import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;

public final class PanAnimatorListener extends FloatAnimatorListener {
    public final PosterCanvasView canvas;

    public PanAnimatorListener(PosterCanvasView canvas) {
        this.canvas = canvas;
    }

    @Override
    public final void onValueChanged(ValueAnimator animation, float lastValue, float currentValue) {
        PosterCanvasView.interpolateRect(this.canvas, canvas.targetRect, currentValue);
        PosterCanvasView.interpolateRect(this.canvas, canvas.overlayRect, (lastValue + currentValue) / 2f);
        this.canvas.postInvalidateOnAnimation();
    }
}
