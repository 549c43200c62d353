/*
 * An update listener for CanvasFrame tweens, where the kind picks the behaviour. Kinds 0 and 1
 * drive one axis from the animated value and lerp the other from posX/posY toward targetX/targetY
 * by fraction, then pass both to updatePosition with mode 4. Kind 2 writes highlightAlpha. Any
 * other kind lerps currentRect from outerRect toward innerRect, with highlightRect at the
 * half-step midpoint.
 */
package app.controls;

import android.animation.ValueAnimator;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;

public final class PositionTweenListener extends TweenUpdateListener {

    public final CanvasFrame frame;
    public final int kind;

    public PositionTweenListener(CanvasFrame frame, int kind) {
        this.kind = kind;
        this.frame = frame;
    }

    @Override
    public void onTweenStep(ValueAnimator animator, float prevValue, float animValue, float prevFraction) {
        int animKind = kind;
        CanvasFrame canvasFrame = frame;

        switch (animKind) {
            case 0:
                float t = animator.getAnimatedFraction();
                // The Y axis follows the fraction while X takes the animated value, e.g. posY 100,
                // targetY 300, t 0.25 gives 150.
                float posY = (canvasFrame.targetY - canvasFrame.posY) * t + canvasFrame.posY;
                frame.updatePosition(animValue, posY, 4);
                break;
            case 1:
                float t2 = animator.getAnimatedFraction();
                float posX = (canvasFrame.targetX - canvasFrame.posX) * t2 + canvasFrame.posX;
                frame.updatePosition(posX, animValue, 4);
                break;
            case 2:
                // The float value is truncated toward zero into the integer alpha.
                canvasFrame.highlightAlpha = (int) animValue;
                canvasFrame.postInvalidateOnAnimation();
                break;
            default:
                CanvasFrame.lerpRect(frame, canvasFrame.currentRect, animValue, animator.getAnimatedFraction(), frame.outerRect, frame.innerRect);
                float midValue = (prevValue + animValue) / 2.0F;
                // The midpoint of the previous and current fraction makes highlightRect trail
                // currentRect by half a tick.
                float midFrac = (prevFraction + animator.getAnimatedFraction()) / 2.0F;
                CanvasFrame.lerpRect(frame, frame.highlightRect, midValue, midFrac, frame.outerRect, frame.innerRect);
                break;
        }
    }
}
