/*
 * Animator listener whose every kind value reaches the same single branch: each frame it casts the
 * target and calls postInvalidateOnAnimation, so the view redraws on the next display frame.
 */
package ui.sheet;

import android.animation.ValueAnimator;

import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;

/**
 * Redraws the poster on each frame of its animation; target must be a PosterCanvasView.
 */
public final class SheetAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public SheetAnimatorUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                PosterCanvasView posterCanvasView = (PosterCanvasView) obj;
                ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The post variant schedules the redraw for the next frame rather than
                // invalidating synchronously, and it can be called off the UI thread.
                posterCanvasView.postInvalidateOnAnimation();
                return;
        }
    }
}
