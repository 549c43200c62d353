/*
 * One update listener serves several canvas animations, and the kind passed at construction picks
 * which CanvasFrame field the animated value writes. Each branch ends by posting a redraw.
 */
package app.controls;

import android.animation.ValueAnimator;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;

public final class CanvasAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CanvasFrame frame;
    public final int kind;

    public CanvasAnimUpdateListener(CanvasFrame frame, int kind) {
        this.kind = kind;
        this.frame = frame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int animKind = kind;
        CanvasFrame canvasFrame = frame;

        switch (animKind) {
            case 0:
                float animValue = (Float) animator.getAnimatedValue();
                float[] easeTable = CanvasFrame.easeTable;
                // The value is clamped to 41 before it is used as an index, so easeTable must hold
                // at least 42 entries.
                float idx = Math.min(animValue, 41.0F);
                int floorIdx = (int) idx;
                // The upper index only moves past the lower one when there is a fractional part,
                // so an index of exactly 41.0 reads entry 41 twice and never entry 42.
                int ceilIdx = idx > (float) floorIdx ? floorIdx + 1 : floorIdx;
                float frac = idx - (float) floorIdx;
                float curve = easeTable[floorIdx];
                float curvePlus = easeTable[ceilIdx];
                // The table value is linearly interpolated and mapped onto a scale of 1.0 plus up
                // to 0.24 per 200 table units, e.g. a curve value of 100 gives 100 * 0.24 / 200 +
                // 1 = 1.12.
                frame.scale = ((curvePlus - curve) * frac + curve) * 0.24F / 200.0F + 1.0F;
                frame.postInvalidateOnAnimation();
                break;
            case 1:
                frame.tickAlpha = (Integer) animator.getAnimatedValue();
                frame.postInvalidateOnAnimation();
                break;
            case 2:
                float anim = (Float) animator.getAnimatedValue();
                // This uses elapsed play time rather than the animated fraction, so the fade is
                // linear in time whatever interpolator the animator has.
                float playT = (float) animator.getCurrentPlayTime() / (float) animator.getDuration();
                float remaining = 1.0F - playT;
                // Stroke width and alpha both fall to zero over the run, e.g. halfway through,
                // remaining 0.5 gives width 100 and alpha 127.
                frame.strokeWidth = 200.0F * remaining;
                frame.circleRadius = anim;
                frame.strokePaint.setAlpha((int) (remaining * 255.0F));
                frame.postInvalidateOnAnimation();
                break;
            case 3:
                frame.morphSize = (Float) animator.getAnimatedValue();
                frame.postInvalidateOnAnimation();
                break;
            // Any kind other than 0 to 3 writes pageAlpha.
            default:
                frame.pageAlpha = (Integer) animator.getAnimatedValue();
                frame.postInvalidateOnAnimation();
        }
    }
}
