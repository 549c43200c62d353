/*
 * Runnable that makes an overlay's canvas frame drawable and enabled, then enables its handle view
 * with the willNotDraw value captured at construction.
 */
package app.controls;

import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

public final class OverlayViewUpdater implements Runnable {
    public final OverlayDecor2 overlay;
    public final boolean willNotDraw;

    public OverlayViewUpdater(OverlayDecor2 overlay, boolean willNotDraw) {
        this.overlay = overlay;
        this.willNotDraw = willNotDraw;
    }

    @Override
    public final void run() {
        OverlayDecor2 overlayDecor2 = overlay;
        overlayDecor2.canvasFrame.setWillNotDraw(false);
        overlayDecor2.canvasFrame.setEnabled(true);
        overlayDecor2.handleView.setWillNotDraw(willNotDraw);
        overlayDecor2.handleView.setEnabled(true);
    }
}
