/*
 * Turns GestureDetector callbacks from a TouchOverlayView into overlay actions. Long press, single
 * tap and double tap each take the decor's lock, reset the frame position and run the matching App
 * action. The listener sets view.consumed so the view skips finishDrag when the gesture ends. When
 * a double-tap action is set, view.canDrag tells onSingleTapConfirmed to run the single-tap action
 * that onSingleTapUp held back. Every callback returns early when view.disabled is set.
 */
package app.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

import controls.ActionAccessibilityService;

import java.io.PrintStream;

public final class TouchGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        View.OnLongClickListener {

    public final TouchOverlayView view;

    public TouchGestureListener(TouchOverlayView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // TouchOverlayView sets disabled for events it does not treat as a drag, so no action runs
        // for them.
        if (view.disabled) {
            return;
        }

        System.out.getClass();
        OverlayDecor2 overlayDecor = view.decor;

        // This takes the decor's lock, which the view's move handling also takes, so position
        // updates and actions do not interleave.
        synchronized (overlayDecor) {
            overlayDecor.canvasFrame.resetPosition();
            overlayDecor.performAction(App.longPressAction);
            System.out.getClass();
        }

        // The rest of the gesture is marked consumed, so its up event is not handled as the end of
        // a drag.
        view.consumed = true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        System.out.getClass();
        // tapped is set even when disabled, and the view passes !tapped to finishDrag on release.
        view.tapped = true;

        if (view.disabled) {
            return false;
        }

        // With a double-tap action set, the single tap waits for confirmation
        int action = App.doubleTapAction;
        // canDrag doubles as the deferred-tap flag that onSingleTapConfirmed reads.
        view.canDrag = action != IconTable.ACTION_NONE;

        boolean swallow = view.canDrag;

        // Returning false here defers the single-tap action to onSingleTapConfirmed, once no
        // second tap has arrived.
        if (swallow) {
            return false;
        }

        view.consumed = true;
        OverlayDecor2 overlay = view.decor;

        synchronized (overlay) {
            overlay.canvasFrame.resetPosition();
            overlay.performAction(App.singleTapAction);
            System.out.getClass();
        }

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.disabled) {
            return false;
        }

        System.out.getClass();
        view.consumed = true;
        OverlayDecor2 overlay = view.decor;

        synchronized (overlay) {
            System.out.getClass();
            overlay.canvasFrame.resetPosition();
            overlay.performAction(App.doubleTapAction);

            // Actions in ActionAccessibilityService.noAnimationActions run without the press animation.
            if (!ActionAccessibilityService.noAnimationActions.contains(App.doubleTapAction)) {
                // This plays the press animation after the double-tap action has run.
                overlay.canvasFrame.startLongPressAnim();
            }
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.disabled) {
            return false;
        }

        PrintStream out = System.out;
        int action = e.getAction();
        out.getClass();

        // Only an up event marks the stream consumed.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            view.consumed = true;
        }

        boolean canDrag = view.canDrag;

        // The action runs here only when onSingleTapUp deferred it; otherwise it has already run
        // and would fire twice.
        if (canDrag) {
            OverlayDecor2 overlay = view.decor;

            synchronized (overlay) {
                overlay.canvasFrame.resetPosition();
                overlay.performAction(App.singleTapAction);
                System.out.getClass();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
