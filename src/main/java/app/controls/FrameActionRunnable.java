/*
 * A Runnable bound to a CanvasFrame, where the kind picks one action. The actions are: fade the
 * frame to the idle alpha, reset its position, collapse the open panel back to the button, or pass
 * the frame's selectedIndex to the decor's launchSlot, launchApp or selectApp. The collapse action
 * builds the slideAnimator with BoundsTweenListener for the per-tick geometry and
 * StateAnimListener kind 0 for the end state. It then moves the frame to the decor's last recorded
 * point, sets state 7 or 12 and updates the overlay window flags.
 */
package app.controls;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.Interpolator;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.CanvasFrame;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

public final class FrameActionRunnable implements Runnable {

    public final CanvasFrame frame;
    public final int kind;

    public FrameActionRunnable(CanvasFrame frame, int kind) {
        this.kind = kind;
        this.frame = frame;
    }

    @Override
    public void run() {
        int actionKind = kind;
        CanvasFrame canvasFrame = frame;
        float displayHz;
        boolean updateTarget;

        switch (actionKind) {
            case 0:
                // Fades the whole view to App.idleAlpha over 800 ms.
                canvasFrame.animate()
                        .setDuration(800)
                        .alpha(App.idleAlpha);
                break;
            case 1:
                System.out.getClass();
                ValueAnimator animator = canvasFrame.slideAnimator;

                // Position is only reset when no slide is in progress, so a running collapse or
                // slide is not cut short.
                if (animator == null || !animator.isRunning()) {
                    canvasFrame.resetPosition();
                }

                break;
            case 2:
                label53:
                {
                    int panelState = canvasFrame.panelState;

                    // Collapse: skipped when already in state 7 or 12, or when panelTypeOf
                    // returns -1.
                    if (panelState != 7 && panelState != 12) {
                        int panelType = CanvasFrame.panelTypeOf(canvasFrame);
                        if (panelType == -1) {
                            break label53;
                        }

                        // prevRect and highlightRect are cleared first, so no stale highlight is
                        // drawn while the panel shrinks.
                        RectF nextRect = canvasFrame.prevRect;
                        nextRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                        RectF highlightRect = canvasFrame.highlightRect;
                        highlightRect.set(0.0F, 0.0F, 0.0F, 0.0F);

                        int state = canvasFrame.panelState;
                        // States 5 and 11 are set when an opening transition starts
                        // (TransitionEndListener kind 2). Collapsing from them starts at the
                        // panel's current width instead of jumping to the full panelSize.
                        float sizeValue = state != 5 && state != 11 ? (float) canvasFrame.panelSize
                                : canvasFrame.panelRect.width();
                        // Other running animators are cancelled before slideAnimator is replaced,
                        // so two animations do not write the same rects.
                        canvasFrame.cancelAnimators();
                        Display display = canvasFrame.app.display;
                        // When no display is available, 60 Hz is assumed, which counts as below
                        // 100 Hz.
                        displayHz = display != null ? display.getRefreshRate() : 60.0F;
                        updateTarget = displayHz < 100.0F;
                        canvasFrame.slideAnimator = ValueAnimator.ofFloat(sizeValue, (float) canvasFrame.buttonSize);
                        canvasFrame.slideAnimator.setDuration(App.animationDuration);

                        // Style 0 uses the accelerate interpolator, and every other value uses
                        // linear-out-slow-in.
                        var style = App.animationStyle;
                        Interpolator interpolator = style == 0
                                ? App.accelerateInterpolator
                                : App.linearOutSlowInInterpolator;

                        canvasFrame.slideAnimator.setInterpolator(interpolator);
                        canvasFrame.slideAnimator.addUpdateListener(
                                new BoundsTweenListener(canvasFrame, updateTarget));
                        // On end, StateAnimListener kind 0 clears the rects and highlight alpha
                        // and sets state 0.
                        canvasFrame.slideAnimator.addListener(
                                new StateAnimListener(canvasFrame, 0));
                        canvasFrame.slideAnimator.start();

                        OverlayDecor2 overlayDecor = canvasFrame.decor;
                        canvasFrame.updatePosition(overlayDecor.lastX, overlayDecor.lastY, -1);

                        // Panel type 0 collapses through state 7 and any other type through 12.
                        // TouchOverlayView treats both as draggable once the width is near
                        // buttonSize.
                        int newState = panelType == 0 ? 7 : 12;
                        canvasFrame.setState(newState);

                        WindowManager.LayoutParams overlayParams =
                                (WindowManager.LayoutParams) overlayDecor.canvasFrame.getLayoutParams();

                        // The layout is only updated when the flags differ, which avoids a window
                        // relayout on repeated collapses.
                        if (overlayParams.flags != 66840) {
                            overlayParams.flags = 66840;
                            overlayDecor.windowManager.updateViewLayout(overlayDecor.canvasFrame, overlayParams);
                        }
                    }
                }

                break;
            case 3:
                OverlayDecor2 overlayDecor2 = canvasFrame.decor;
                // Kind 3 launches the slot at the frame's selectedIndex.
                overlayDecor2.launchSlot(canvasFrame.selectedIndex);
                break;
            case 4:
                OverlayDecor2 overlayDecor3 = canvasFrame.decor;
                overlayDecor3.launchApp(canvasFrame.selectedIndex);
                break;
            case 5:
                OverlayDecor2 overlayDecor4 = canvasFrame.decor;
                // Kind 5 and every unlisted kind both call selectApp with the selected index.
                overlayDecor4.selectApp(canvasFrame.selectedIndex);
                break;
            default:
                OverlayDecor2 overlayDecor5 = canvasFrame.decor;
                overlayDecor5.selectApp(canvasFrame.selectedIndex);
        }
    }
}
