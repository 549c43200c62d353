/*
 * Finishes a poster canvas animation step when it ends or is cancelled, with the phase given at
 * construction choosing the cleanup.
 */
package app.ui.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;

public final class PosterEndListener extends AnimatorListenerAdapter {

    public final int phase;
    public final PosterCanvasView canvas;

    public PosterEndListener(PosterCanvasView canvas, int phase) {
        this.phase = phase;
        this.canvas = canvas;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.phase) {
            case 0:
                // Phase 0 snaps the current and target rects to the full maxSize value, empties
                // the start and overlay rects, redraws, and sets animState to 2.
                PosterCanvasView.interpolateRect(this.canvas, canvas.currentRect, canvas.maxSize);
                PosterCanvasView.interpolateRect(this.canvas, canvas.targetRect, canvas.maxSize);
                canvas.startRect.set(0f, 0f, 0f, 0f);
                canvas.overlayRect.set(0f, 0f, 0f, 0f);

                canvas.postInvalidateOnAnimation();
                canvas.animState = 2;
                break;
            case 1:
                // Phase 1 only empties the start and overlay rects, leaving the other rects and
                // animState as they are.
                canvas.startRect.set(0f, 0f, 0f, 0f);
                canvas.overlayRect.set(0f, 0f, 0f, 0f);

                canvas.postInvalidateOnAnimation();
                break;
            default:
                // Any other phase only sets animState to 4, without a redraw.
                canvas.animState = 4;
                break;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // The framework also calls onAnimationEnd after a cancel. Each phase only assigns fixed
        // values, so running the cleanup again gives the same result.
        onAnimationEnd(animation);
    }
}
