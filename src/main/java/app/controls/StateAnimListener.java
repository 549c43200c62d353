/*
 * An animator listener whose kind picks what happens at start, end and cancel on a CanvasFrame.
 * Kind 0 finishes the collapse started in FrameActionRunnable, clearing the rects and highlight
 * and returning to state 0. Kinds 1 and 2 record that an axis has settled. Kind 3 steps the hidden
 * field through 2 at start, 3 at end and 0 on cancel. Kinds 4, 5 and default reset scale,
 * tickAlpha or pageAlpha once their animation ends.
 */
package app.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;

public final class StateAnimListener extends AnimatorListenerAdapter {

    public final CanvasFrame frame;
    public final int kind;

    public StateAnimListener(CanvasFrame frame, int kind) {
        this.kind = kind;
        this.frame = frame;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        int animKind = kind;

        switch (animKind) {
            case 3:
                super.onAnimationCancel(animation);
                // Only kind 3 reacts to a cancel, by setting hidden back to 0.
                frame.hidden = 0;
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int animKind = kind;
        CanvasFrame canvasFrame = frame;

        switch (animKind) {
            // State 0 is one of the states TouchOverlayView treats as collapsed, so the button can
            // be dragged again after this.
            case 0:
                RectF buttonRect = canvasFrame.prevRect;
                buttonRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                RectF highlightRect = canvasFrame.highlightRect;
                highlightRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                canvasFrame.decor.getClass();
                canvasFrame.highlightAlpha = 0;
                canvasFrame.postInvalidateOnAnimation();
                canvasFrame.setState(0);
                break;
            case 1:
                // Kinds 1 and 2 only mark their axis settled; showHandleIfSettled does the rest.
                canvasFrame.xSettled = true;
                CanvasFrame.showHandleIfSettled(canvasFrame);
                break;
            case 2:
                canvasFrame.ySettled = true;
                CanvasFrame.showHandleIfSettled(canvasFrame);
                break;
            case 3:
                super.onAnimationEnd(animation);
                frame.hidden = 3;
                break;
            case 4:
                // Restores the neutral scale of 1.0 so the button is not left enlarged.
                frame.scale = 1.0F;
                frame.postInvalidateOnAnimation();
                break;
            case 5:
                // Kinds 5 and default zero their alpha so nothing stays visible after the fade.
                canvasFrame.tickAlpha = 0;
                canvasFrame.postInvalidateOnAnimation();
                break;
            default:
                canvasFrame.pageAlpha = 0;
                canvasFrame.postInvalidateOnAnimation();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int animKind = kind;

        switch (animKind) {
            case 3:
                super.onAnimationStart(animation);
                // Kind 3 marks hidden as 2 while its animation runs.
                frame.hidden = 2;
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
