/*
 * Runnable that performs one of three overlay actions, chosen by the action code passed in at
 * construction and read when run executes.
 */
package app.controls;

import android.accessibilityservice.AccessibilityService;

import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

public final class OverlayActionRunnable implements Runnable {
    public final int action;
    public final OverlayDecor2 overlay;

    public OverlayActionRunnable(OverlayDecor2 overlay, int action) {
        this.action = action;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        int i = this.action;
        OverlayDecor2 overlayDecor2 = this.overlay;
        // 0 saves the position with false, 1 re-enables the handle view, and any other value
        // requests a screenshot through the global accessibility action.
        switch (i) {
            case 0:
                overlayDecor2.savePosition(false);
                return;
            case 1:
                overlayDecor2.handleView.setEnabled(true);
                return;
            default:
                overlayDecor2.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                return;
        }
    }
}
