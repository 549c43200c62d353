/*
 * Turns an IconTable action id into its effect on the overlay: panel pages open on the
 * OverlayDecor2 that this service must be, a screenshot is taken while the overlay is hidden and
 * later restored, volume goes through the subclass's adjustVolume, the torch goes through one
 * shared FlashlightController, and any other id is passed to the platform as a global action.
 * hideOverlay and the runnables posted on canvasFrame all act on the same overlay views, so the
 * post delays decide the order in which hiding, the action and restoring happen.
 */
package controls;

import android.accessibilityservice.AccessibilityService;

import app.controls.FlashlightController;
import app.controls.IconTable;
import app.controls.OverlayActionRunnable;
import app.controls.OverlayViewUpdater;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The overlay's accessibility service base: performAction runs one IconTable action id.
 */
public abstract class ActionAccessibilityService extends AccessibilityService {

    /** Actions that open the panel or a page, so a double tap plays no press animation for them. */
    public static final Set<Integer> noAnimationActions = new HashSet<>(Arrays.asList(
            IconTable.ACTION_OPEN_MENU, IconTable.SPECIAL_ACTION, IconTable.SPECIAL_TOUCH_ACTION));

    /** Grid cells whose action is in this set are left empty. */
    public static final Set<Integer> blankCellActions = IconTable.excludedIds;

    /**
     * Implemented by the subclass; performAction passes 1 to raise the volume and -1 to lower it.
     */
    public abstract void adjustVolume(int direction);

    /** The overlay stays in place but draws nothing and takes no action; OverlayViewUpdater undoes it. */
    public final void hideOverlay() {
        // This cast means every concrete subclass must be an OverlayDecor2; any other subclass
        // throws ClassCastException here and in performAction.
        OverlayDecor2 decor = (OverlayDecor2) this;
        decor.canvasFrame.setWillNotDraw(true);
        decor.canvasFrame.setEnabled(false);
        decor.handleView.setEnabled(false);
    }

    public void performAction(int actionId) {
        OverlayDecor2 decor = (OverlayDecor2) this;
        switch (actionId) {
            case IconTable.ACTION_NONE:
                return;
            case IconTable.ACTION_OPEN_MENU:
                decor.showFrame(0);
                return;
            case IconTable.ACTION_SCREENSHOT:
                // The overlay is hidden so the shot leaves it out, and shown again afterwards.
                hideOverlay();
                // Both delays count from this call on the same view, so mode 2 always runs at 300
                // ms, while the overlay is hidden, well before OverlayViewUpdater re-enables it at
                // 1500 ms.
                decor.canvasFrame.postDelayed(new OverlayActionRunnable(decor, 2), 300L);
                decor.canvasFrame.postDelayed(new OverlayViewUpdater(decor, true), 1500L);
                return;
            case IconTable.ACTION_VOLUME_UP:
                adjustVolume(1);
                return;
            case IconTable.ACTION_VOLUME_DOWN:
                adjustVolume(-1);
                return;
            case IconTable.ACTION_FLASHLIGHT:
                // Created on first use with the application context rather than the service, then
                // kept in the static field for every later toggle.
                if (FlashlightController.instance == null) {
                    FlashlightController.instance = new FlashlightController(getApplicationContext());
                }
                try {
                    FlashlightController.instance.toggleTorch();
                } catch (RuntimeException e) {
                    // No camera has a flash.
                    e.printStackTrace();
                }
                return;
            case IconTable.SPECIAL_ACTION:
                // From the open action page the panel slides to the app page; otherwise it opens
                // on the app page.
                if (CanvasFrame.panelTypeOf(decor.canvasFrame) == 0) {
                    decor.canvasFrame.slideToSide(1);
                } else {
                    decor.showFrame(1);
                }
                return;
            case IconTable.SPECIAL_TOUCH_ACTION:
                decor.showFrame(1);
                return;
            default:
                // 1-6 and 8 are the GLOBAL_ACTION ids themselves.
                performGlobalAction(actionId);
        }
    }
}
