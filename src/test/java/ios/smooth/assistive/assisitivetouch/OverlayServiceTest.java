/*
 * Drives OverlayDecor2 under Robolectric the way the system would: each test builds the service,
 * calls onServiceConnected itself, then advances the paused main looper with idle so posted
 * animations, tap timeouts and setting deliveries run. Touches go straight to the service's views,
 * dated against the looper clock so that double taps and long presses can be timed without real
 * waiting. Results are read back from the shadow window manager, the shadow's list of performed
 * global actions, toasts and started intents. App's static keepAlive and tap-action fields outlive
 * a single test, so disconnect puts them back after each one.
 */
package ios.smooth.assistive.assisitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import app.controls.FlashTorchCallback;
import app.controls.FlashlightController;
import app.controls.IconTable;
import app.ui.appmenu.AppInfo;
import colors.ColorFilterFactory;

/** The accessibility service as the system connects it: windows, gestures, actions, live settings. */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {

    /**
     * Kept so disconnect destroys the same service instance that the test connected.
     */
    private ServiceController<OverlayDecor2> controller;
    private OverlayDecor2 decor;
    private App app;

    @Before
    public void connect() {
        controller = Robolectric.buildService(OverlayDecor2.class).create();
        decor = controller.get();
        app = decor.app;
        // Every test starts from the switched-on state; the broadcast tests read this flag back to
        // see a stop and a start.
        app.active = true;
    }

    @After
    public void disconnect() {
        // The service is destroyed before the statics are restored, so the next test connects with
        // the default single-tap and long-press actions, no double-tap action, and keep-alive off.
        controller.destroy();
        App.keepAlive = false;
        App.singleTapAction = IconTable.DEFAULT_SINGLE_TAP_ACTION;
        App.doubleTapAction = 0;
        App.longPressAction = IconTable.DEFAULT_ACTION_6;
    }

    @Test
    public void connectAddsTheThreeWindowsAndStartsKeepAlive() {
        // Set before connecting, because the assertions below expect the connect itself to start
        // KeepAliveService with action.start.
        App.keepAlive = true;
        decor.onServiceConnected();
        // Three means anchorView, handleView and canvasFrame are all added; overlayWindows ignores
        // any other window.
        assertEquals(3, overlayWindows());
        assertTrue(App.overlayAttached);
        assertEquals("start", app.eventPrefs.getString("service_last_event", null));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
        assertEquals("action.start", started.getAction());

        idle(1000); // the reveal animation runs once and clears the flag
        assertFalse(App.overlayAttached);
        // After the reveal the frame rests at panelState 0; the tap test later expects 6 once the
        // panel opens.
        assertEquals(0, decor.canvasFrame.panelState);
    }

    @Test
    public void tapDoubleTapAndLongPressRunTheirActions() {
        // The actions are set before connecting, so the gesture handling sees these values rather
        // than the defaults.
        App.singleTapAction = IconTable.ACTION_HOME;
        App.doubleTapAction = IconTable.ACTION_BACK;
        App.longPressAction = IconTable.ACTION_RECENTS;
        decor.onServiceConnected();
        idle(1000);
        View handle = decor.handleView;

        touch(handle, MotionEvent.ACTION_DOWN, 0);
        touch(handle, MotionEvent.ACTION_UP, 0);
        idle(400); // the single tap waits out the double-tap timeout
        // The second down/up pair is dated 60 ms after the first by event time, with no looper
        // time passing, so it lands inside the double-tap window and both taps count as one double
        // tap.
        touch(handle, MotionEvent.ACTION_DOWN, 0);
        touch(handle, MotionEvent.ACTION_UP, 0);
        touch(handle, MotionEvent.ACTION_DOWN, 60);
        touch(handle, MotionEvent.ACTION_UP, 60);
        // Lets any pending tap timeout expire, so the long press below starts from a clean gesture
        // state.
        idle(1000);
        touch(handle, MotionEvent.ACTION_DOWN, 0);
        // 700 ms of looper time pass between down and up, long enough for the hold to count as a
        // long press.
        idle(700);
        touch(handle, MotionEvent.ACTION_UP, 0);

        // Exactly three actions in this order shows that the double tap did not also fire the
        // single-tap action, and that releasing the long press did not count as a tap.
        assertEquals(List.of(IconTable.ACTION_HOME, IconTable.ACTION_BACK, IconTable.ACTION_RECENTS),
                shadowOf(decor).getGlobalActionsPerformed());
    }

    @Test
    public void actionsRunGlobalActionsVolumeScreenshotAndTorch() {
        decor.onServiceConnected();
        idle(1000);
        // performAction routes the lock action to the accessibility global action, which the
        // shadow records.
        decor.performAction(IconTable.ACTION_LOCK_SCREEN);
        assertEquals(List.of(IconTable.ACTION_LOCK_SCREEN), shadowOf(decor).getGlobalActionsPerformed());

        AudioManager am = app.getSystemService(AudioManager.class);
        // Starting at 5 lets each step be checked as exactly one notch: up gives 6, and down
        // brings it back to 5.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        decor.performAction(IconTable.ACTION_VOLUME_UP);
        assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        decor.performAction(IconTable.ACTION_VOLUME_DOWN);
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The screenshot is taken with the overlay hidden, which comes back afterwards.
        decor.performAction(IconTable.ACTION_SCREENSHOT);
        // The frame stops drawing at once, before the screenshot global action appears in the
        // shadow's list.
        assertTrue(decor.canvasFrame.willNotDraw());
        idle(400);
        assertEquals(List.of(IconTable.ACTION_LOCK_SCREEN, IconTable.ACTION_SCREENSHOT),
                shadowOf(decor).getGlobalActionsPerformed());
        // Another 1200 ms (1600 ms after the action) brings the overlay back, with drawing and the
        // handle both enabled.
        idle(1200);
        assertFalse(decor.canvasFrame.willNotDraw());
        assertTrue(decor.handleView.isEnabled());

        // A camera with a flash is registered under id "0", so the torch toggle has a device to
        // switch.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(flash)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(decor.getSystemService(CameraManager.class)).addCamera("0", flash);
        // Cleared so that the instance read back below is one set while this action ran, not one
        // left over from another test.
        FlashlightController.instance = null;
        decor.performAction(IconTable.ACTION_FLASHLIGHT);
        assertEquals(app.getString(R.string.msg_flashlight_on), ShadowToast.getTextOfLatestToast());
        // A newly registered callback first hears the state from before the toggle.
        FlashlightController torch = FlashlightController.instance;
        new FlashTorchCallback(torch).onTorchModeChanged("0", false);
        // The stale "off" report does not undo the toggle: torchOn stays true and no new toast
        // replaces the "on" message.
        assertTrue(torch.torchOn);
        assertEquals(app.getString(R.string.msg_flashlight_on), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesPageLaunchesPicksOrResetsTheSlot() {
        decor.onServiceConnected();
        idle(1000);
        // Only com.example.mail gets a launchable activity; com.example.gone is never registered,
        // so slot 2 points at a missing app.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, launcher);
        App.favoriteApps[0] = new AppInfo("com.example.mail");
        // Slot 1 holds the shared empty favourite, which tapping should turn into a request to
        // pick an app.
        App.favoriteApps[1] = App.defaultFavorite;
        App.favoriteApps[2] = new AppInfo("com.example.gone");

        tapFavourite(0);
        assertEquals(mail, shadowOf(app).getNextStartedActivity().getComponent());
        tapFavourite(1);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectAppActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives the slot index under extra key "1"; SelectAppActivityTest sends it
        // the same way.
        assertEquals(1, picker.getIntExtra("1", -1));
        tapFavourite(2);
        // A missing app starts nothing, shows the not-found toast, and resets the slot to the
        // empty favourite.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.msg_app_not_found), ShadowToast.getTextOfLatestToast());
        assertSame(App.defaultFavorite, App.favoriteApps[2]);
    }

    @Test
    public void settingsStartStopAndPauseReachTheOverlay() {
        decor.onServiceConnected();
        idle(1000);
        ColorFilterFactory tint = decor.canvasFrame.tint;
        // applySetting posts to the main looper, which is why the tint is still the old object
        // until the idle below.
        app.applySetting(OverlayDecor2.SETTING_KEY_ICON_COLOR, Color.RED);
        assertSame(tint, decor.canvasFrame.tint); // delivered on the main looper
        idle(10);
        assertEquals(Color.RED, decor.canvasFrame.tint.iconColor);
        // assertSame passes only if createFilter(1f) returns the very filter object that the paint
        // already holds.
        assertSame(decor.canvasFrame.tint.createFilter(1f), decor.paint.getColorFilter());

        // Pausing stops the frame from drawing and disables the handle; resuming restores both.
        app.applyPauseState(true, true, false);
        idle(10);
        assertTrue(decor.canvasFrame.willNotDraw());
        assertFalse(decor.handleView.isEnabled());
        app.applyPauseState(false, true, false);
        idle(10);
        assertFalse(decor.canvasFrame.willNotDraw());
        assertTrue(decor.handleView.isEnabled());

        // "action.active" with 0 removes all three windows and clears app.active; with 1 it adds
        // them back and sets the flag again.
        app.sendLocalBroadcast("action.active", 0);
        idle(10);
        assertEquals(0, overlayWindows());
        assertFalse(app.active);
        app.sendLocalBroadcast("action.active", 1);
        idle(10);
        assertEquals(3, overlayWindows());
        assertTrue(app.active);
    }

    @Test
    public void stopThenStartRevealsTheButtonAgainAndATapOpensThePanel() {
        decor.onServiceConnected();
        idle(1000);
        // The handle's position before the stop, compared after the restart to show that it is
        // kept.
        int x = decor.lastX, y = decor.lastY;
        app.sendLocalBroadcast("action.active", 0);
        idle(10);
        app.sendLocalBroadcast("action.active", 1);
        idle(1000);
        assertEquals(x, decor.lastX);
        assertEquals(y, decor.lastY);
        assertTrue(decor.handleView.isEnabled());

        touch(decor.handleView, MotionEvent.ACTION_DOWN, 0);
        touch(decor.handleView, MotionEvent.ACTION_UP, 0);
        idle(400);
        // A single tap, resolved after the 400 ms double-tap wait, opens the panel, which shows as
        // panelState 6.
        assertEquals(6, decor.canvasFrame.panelState);
    }

    /** Opens the app page from a gesture and taps slot i; the action follows the collapse. */
    private void tapFavourite(int i) {
        // Waits one animation length plus a margin, for the app page to finish opening before its
        // geometry is read.
        decor.performAction(IconTable.SPECIAL_TOUCH_ACTION);
        idle(App.animationDuration + 50);
        CanvasFrame frame = decor.canvasFrame;
        assertEquals(1, CanvasFrame.panelTypeOf(frame));
        android.graphics.Rect ir = frame.innerRect;
        float gap = frame.itemGap;
        // The cell size is the panel size minus a gap on each side, split into three columns and
        // truncated to whole pixels; for example, panelSize 600 and gap 30 give a cell of 180.
        float cell = (int) ((frame.panelSize - gap - gap) / 3f);
        // Slot i sits in column i % 3 and row i / 3, and the 0.5 aims at the cell centre; with the
        // numbers above, slot 2 is at x = left + 30 + 450 and y = top + 30 + 90.
        float x = (int) (ir.left + gap) + cell * (i % 3 + 0.5f);
        float y = (int) (ir.top + gap) + cell * (i / 3 + 0.5f);
        touchAt(frame, MotionEvent.ACTION_DOWN, x, y, 0);
        touchAt(frame, MotionEvent.ACTION_UP, x, y, 0);
        // Two animation lengths plus a margin: the panel collapses first, and the slot's action
        // runs only after that.
        idle(2 * App.animationDuration + 100);
    }

    /** How many of this service's three views are added as windows. */
    private int overlayWindows() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(decor.windowManager)).getViews();
        // Counts only these three views, so windows added by anything else do not change the
        // result.
        return (int) List.of(decor.anchorView, decor.handleView, decor.canvasFrame).stream().filter(views::contains).count();
    }

    /** A touch on the middle of v, dated later than the clock by the given ms. */
    private static void touch(View v, int action, long later) {
        touchAt(v, action, v.getWidth() / 2f, v.getHeight() / 2f, later);
    }

    private static void touchAt(View v, int action, float x, float y, long later) {
        // Only the event time moves; the looper clock stays where it is, which is what lets a 60
        // ms gap be faked without running pending callbacks.
        long time = SystemClock.uptimeMillis() + later;
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to MotionEvent's pool once the view has handled it.
        e.recycle();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due within
        // that span, in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
