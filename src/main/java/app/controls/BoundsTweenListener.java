/*
 * Animates the open panel shrinking back to the button, as set up by the collapse action in
 * FrameActionRunnable with an animator running from the panel size down to buttonSize. Each tick
 * lerps panelRect from innerRect toward outerRect at the animated value and copies it into
 * currentRect. highlightRect is lerped at the midpoint of the previous and current tick, so it
 * trails the panel by half a frame. The anchor point moves from the outer rect's centre toward
 * snapX/snapY, and a redraw is posted.
 */
package app.controls;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;

import motion.Interpolation;

public final class BoundsTweenListener extends TweenUpdateListener {

    public final CanvasFrame frame;
    public final boolean updateTarget;

    public BoundsTweenListener(CanvasFrame frame, boolean updateTarget) {
        this.frame = frame;
        this.updateTarget = updateTarget;
    }

    @Override
    public void onTweenStep(
            ValueAnimator animator, float prevValue, float animValue, float prevFraction) {
        float t = animator.getAnimatedFraction();
        CanvasFrame canvasFrame = frame;

        RectF currentRect = canvasFrame.panelRect;
        CanvasFrame.lerpRect(frame, currentRect, animValue, t, frame.innerRect, frame.outerRect);
        frame.currentRect.set(frame.panelRect);

        RectF pageRect = frame.highlightRect;
        // TweenUpdateListener supplies the previous tick's value and fraction; averaging them
        // gives the half-step position that highlightRect is drawn at.
        float midValue = (prevValue + animValue) / 2.0F;
        float midFraction = (prevFraction + animator.getAnimatedFraction()) / 2.0F;
        CanvasFrame.lerpRect(frame, pageRect, midValue, midFraction, frame.innerRect, frame.outerRect);

        // FrameActionRunnable sets this only when the display runs below 100 Hz; prevRect then
        // tracks the trailing highlight on every tick.
        if (updateTarget) {
            frame.prevRect.set(frame.highlightRect);
        }

        float panelSize = (float) frame.panelSize;
        float buttonSize = (float) frame.buttonSize;
        // Progress is 0 at panelSize and 1 at buttonSize, e.g. panelSize 300, buttonSize 60,
        // animValue 180 gives (180 - 300) / (60 - 300) = 0.5.
        float progress = (animValue - panelSize) / (buttonSize - panelSize);
        frame.anchorX = Interpolation.lerp(
                frame.outerRect.centerX(), frame.snapX, progress, frame.snapX);
        frame.anchorY = Interpolation.lerp(
                frame.outerRect.centerY(), frame.snapY, progress, frame.snapY);
        frame.postInvalidateOnAnimation();
    }
}
