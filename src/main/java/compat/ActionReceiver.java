/*
 * Receiver that reads the intent's action and int extra "key" and applies them to the
 * OverlayDecor2 held in target. action.update either switches the keep-alive service or works out
 * which parts of the overlay a changed setting touches and passes them to refreshLayout.
 * action.active with key 1 adds the windows and otherwise tears them down. action.pause with key 1
 * shows the overlay through OverlayViewUpdater and otherwise hides it.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.controls.OverlayViewUpdater;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.KeepAliveService;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

/**
 * The overlay's local receiver: applies action.update, action.active and
 * action.pause to the OverlayDecor2 it holds.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final int selector;
    public final Object target;

    public ActionReceiver(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        OverlayDecor2 decor = (OverlayDecor2) target;
        String action = intent.getAction();
        // A missing extra gives -1, which matches no setting key and no key 1.
        int key = intent.getIntExtra("key", -1);
        if ("action.update".equals(action)) {
            if (key == OverlayDecor2.SETTING_KEY_KEEP_ALIVE) {
                // The service is started or stopped to match App.keepAlive, which must already
                // hold the new value when the broadcast arrives.
                KeepAliveService.dispatchAction(decor, App.keepAlive ? "action.start" : "action.stop");
                return;
            }
            // Nothing to refresh while the windows are not added.
            if (decor.canvasFrame.getParent() == null) {
                return;
            }
            // Icon, shape, size and corner re-position and resize the button; colours re-tint;
            // labels and assigned actions rebuild the grid icons; favourites rebuild the app page.
            boolean resize = key == 0 || key == OverlayDecor2.SETTING_KEY_BUTTON_SHAPE
                    || key == OverlayDecor2.SETTING_KEY_BUTTON_SIZE || key == OverlayDecor2.SETTING_KEY_CORNER_SIZE;
            boolean retint = key == OverlayDecor2.SETTING_KEY_PANEL_COLOR || key == OverlayDecor2.SETTING_KEY_ICON_COLOR
                    || key == OverlayDecor2.SETTING_KEY_CURSOR_COLOR || key == OverlayDecor2.SETTING_KEY_DEFAULT_COLOR;
            boolean rebuild = key == OverlayDecor2.SETTING_KEY_LANGUAGE_LOCALE || key == OverlayDecor2.SETTING_KEY_ASSIGN_ACTION
                    || key == OverlayDecor2.SETTING_KEY_ASSIGN_TOUCH_ACTION;
            // resize fills both of the first two flags. For example, SETTING_KEY_BUTTON_SIZE sets
            // them both and leaves rebuild and retint false.
            OverlayDecor2.refreshLayout(decor, resize, resize, rebuild, retint, key == OverlayDecor2.SETTING_KEY_ASSIGN_FAVORITE);
        } else if ("action.active".equals(action)) {
            if (key == 1) {
                decor.addViews();
                return;
            }
            // The position is saved first, while the windows are still attached.
            decor.savePosition(true);
            // One try covers all three removals, so a throw skips the later ones, but setActive
            // and the service stop still run.
            try {
                decor.windowManager.removeViewImmediate(decor.anchorView);
                decor.windowManager.removeViewImmediate(decor.handleView);
                decor.windowManager.removeViewImmediate(decor.canvasFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
            decor.app.setActive(false);
            // The stop is sent only while App.keepAliveService is set.
            if (App.keepAliveService != null) {
                KeepAliveService.dispatchAction(decor, "action.stop");
            }
        } else if ("action.pause".equals(action)) {
            if (key == 1) {
                // Key 1 runs the updater with true at once on the receiving thread.
                new OverlayViewUpdater(decor, true).run();
                return;
            }
            // Any other key hides the overlay; actions other than the three tested here do
            // nothing.
            decor.hideOverlay();
        }
    }
}
