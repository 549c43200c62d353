/*
 * Reacts only to display changes, where it reads the overlay display's rotation and discards the
 * value. Added and removed displays are ignored.
 */
package app.controls;

import android.hardware.display.DisplayManager;

import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

/** Display listener that only reads the overlay display's rotation on changes. */
public final class RotationListener implements DisplayManager.DisplayListener {
    public final OverlayDecor2 overlay;

    public RotationListener(OverlayDecor2 overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onDisplayAdded(int i) { }

    @Override
    public void onDisplayChanged(int i) {
        overlay.display.getRotation();
    }

    @Override
    public void onDisplayRemoved(int i) { }
}
