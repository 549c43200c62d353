/*
 * An animator listener for panel transitions, where the kind picks the behaviour. Kind 0 and
 * default snap panelRect and currentRect to innerRect, clear the highlight and set state 6 or 9
 * from the target. Kind 1 sets the target as the state and re-enables the decor's handleView. Kind
 * 2 sets state 5 or 11 when it starts, ends through the default branch, and uses dragSnapPending
 * to run a deferred item click once the panel has settled.
 */
package app.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;

public final class TransitionEndListener extends AnimatorListenerAdapter {

    public final CanvasFrame frame;
    public final int kind;
    public final int target;

    public TransitionEndListener(CanvasFrame frame, int target, int kind) {
        this.kind = kind;
        this.frame = frame;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        int animKind = kind;

        switch (animKind) {
            case 2:
                // A cancelled kind-2 transition drops the pending click, so it does not fire on a
                // later end.
                frame.dragSnapPending = false;
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int animKind = kind;
        int animTarget = target;
        CanvasFrame canvasFrame = frame;

        switch (animKind) {
            case 0:
                // panelRect is snapped exactly to innerRect rather than left at the last lerped
                // value.
                canvasFrame.panelRect.set(canvasFrame.innerRect);
                canvasFrame.currentRect.set(canvasFrame.panelRect);
                RectF pItemRect = canvasFrame.prevRect;
                pItemRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                RectF itemRect = canvasFrame.highlightRect;
                itemRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                canvasFrame.decor.getClass();
                canvasFrame.highlightAlpha = 0;
                // Target 1 ends in state 9, and every other target ends in state 6.
                int panelId = animTarget != 1 ? 6 : 9;
                canvasFrame.setState(panelId);
                canvasFrame.postInvalidateOnAnimation();
                break;
            case 1:
                canvasFrame.setState(animTarget);
                canvasFrame.decor.handleView.setEnabled(true);
                frame.postInvalidateOnAnimation();
                break;
            default:
                canvasFrame.panelRect.set(canvasFrame.innerRect);
                canvasFrame.currentRect.set(canvasFrame.panelRect);
                canvasFrame.prevRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                canvasFrame.highlightRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                canvasFrame.postInvalidateOnAnimation();
                canvasFrame.highlightAlpha = 0;
                // Target 0 ends in state 6, and every other target ends in state 9.
                int endState = animTarget == 0 ? 6 : 9;
                canvasFrame.setState(endState);
                canvasFrame.decor.getClass();
                // The deferred click runs only after the panel has reached its final state, and
                // the flag is cleared so it runs once.
                if (canvasFrame.dragSnapPending) {
                    canvasFrame.handleItemClick();
                    canvasFrame.dragSnapPending = false;
                }

                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int animKind = kind;

        switch (animKind) {
            case 2:
                // States 5 and 11 mark the transition in progress; a collapse started during them
                // begins from the current panel width.
                int stateType = target == 0 ? 5 : 11;
                frame.setState(stateType);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
