/*
 * Animates the panel opening from button size toward panel size, the reverse of
 * BoundsTweenListener. Each tick lerps panelRect from outerRect toward innerRect and moves the
 * anchor from the snap point toward the outer rect's centre. The elapsed time is recorded in
 * eventTime. When loop is set, it also places prevRect where the panel will be half a beat of the
 * given rate later, using the animator's own interpolator.
 */
package app.controls;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.RectF;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;

import motion.Interpolation;

public final class CenterTweenListener extends TweenUpdateListener {

    public final CanvasFrame frame;
    public final boolean loop;
    public final float rate;

    public CenterTweenListener(CanvasFrame frame, boolean loop, float rate) {
        this.frame = frame;
        this.loop = loop;
        this.rate = rate;
    }

    @Override
    public void onTweenStep(
            ValueAnimator animator, float prevValue, float value, float prevFraction) {
        float t = animator.getAnimatedFraction();
        CanvasFrame canvasFrame = frame;
        // Progress is 0 at buttonSize and 1 at panelSize, e.g. buttonSize 60, panelSize 300, value
        // 120 gives 60 / 240 = 0.25.
        float progress =
                (value - (float) frame.buttonSize) / ((float) frame.panelSize - (float) frame.buttonSize);

        RectF rect = canvasFrame.panelRect;
        CanvasFrame.lerpRect(frame, rect, value, t, frame.outerRect, frame.innerRect);

        frame.anchorX =
                Interpolation.lerp(
                        frame.snapX,
                        frame.outerRect.centerX(),
                        progress,
                        frame.outerRect.centerX());

        // The anchor's vertical start sits one fifth of itemSize above snapY, e.g. itemSize 50
        // starts it 10 px higher.
        float anchorBase = frame.snapY - frame.itemSize / 5.0F;
        float anchorCenter = frame.outerRect.centerY();
        frame.anchorY = Interpolation.lerp(
                anchorBase,
                anchorCenter,
                progress,
                anchorCenter);
        canvasFrame.eventTime = animator.getCurrentPlayTime();

        if (loop) {
            long duration = animator.getDuration();
            // Half of one period of the rate in milliseconds, e.g. rate 60 gives 1000 / 60 / 2,
            // about 8.33 ms of lookahead.
            float halfBeatMs = 1000.0F / rate / 2.0F;
            long loopTime =
                    (long) (halfBeatMs + canvasFrame.eventTime);
            // Clamping to the duration keeps the lookahead fraction at or below 1 near the end of
            // the run.
            float clampedLoop = (float) Math.min(loopTime, duration);
            float fraction = clampedLoop / (float) duration;
            TimeInterpolator accel = animator.getInterpolator();
            // The lookahead fraction is passed through the same interpolator so that prevRect
            // follows the same curve as panelRect.
            float accelFraction = accel.getInterpolation(fraction);
            float startRadius = (float) frame.buttonSize;
            float endRadius = (float) frame.panelSize;
            // This maps the eased fraction back into the size range, e.g. buttonSize 60, panelSize
            // 300, accelFraction 0.5 gives 240 * 0.5 + 60 = 180.
            float targetRadius = (endRadius - (float) frame.buttonSize) * accelFraction + startRadius;
            CanvasFrame.lerpRect(frame, canvasFrame.prevRect, targetRadius, accelFraction, frame.outerRect, frame.innerRect);
        }

        canvasFrame.postInvalidateOnAnimation();
    }
}
