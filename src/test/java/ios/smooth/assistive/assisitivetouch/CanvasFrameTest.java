/*
 * Drives CanvasFrame's floating button and panel with synthetic touch events and main-looper
 * idling. It checks panelState, the saved position, the volume tick bar and the global actions the
 * service records. connect resets the static App.collapseFirst, marks the app active, connects
 * OverlayDecor2 and waits for the reveal animation before taking the frame. Helpers tap grid cells
 * by recomputing the frame's cell layout, render the frame into a bitmap for pixel checks, and
 * advance the looper clock.
 */
package ios.smooth.assistive.assisitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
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
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.controls.IconTable;

/** The floating button and its panel, driven through the connected accessibility service. */
@RunWith(RobolectricTestRunner.class)
public class CanvasFrameTest {

    private ServiceController<OverlayDecor2> controller;
    private OverlayDecor2 decor;
    private CanvasFrame frame;

    @Before
    public void connect() {
        // collapseFirst is static and outlives a test, so it is set back to true before each
        // connection.
        App.collapseFirst = true;
        controller = Robolectric.buildService(OverlayDecor2.class).create();
        decor = controller.get();
        decor.app.active = true;
        decor.onServiceConnected();
        idle(1000); // the reveal animation ends and the handle is enabled again
        frame = decor.canvasFrame;
    }

    @After
    public void disconnect() {
        // Destroys the service built in connect, so each test starts from a fresh one.
        controller.destroy();
    }

    @Test
    public void dragFollowsTheFingerAndSnapsToTheNearestEdge() {
        int w = frame.getWidth(), h = frame.getHeight();
        View handle = decor.handleView;
        float half = handle.getWidth() / 2f;
        // The DOWN is at the handle's own centre. MotionEvent.obtain gives raw coordinates equal
        // to x and y, so after the MOVE the expected position is the finger's point minus
        // decor.screenLocation, within 1 px. For example, w = 1080 gives posX near 360 −
        // screenLocation[0], with panelState at 3 while dragging.
        touch(handle, MotionEvent.ACTION_DOWN, half, half);
        touch(handle, MotionEvent.ACTION_MOVE, w / 3f, h / 2f);
        assertEquals(3, frame.panelState);
        assertEquals((int) (w / 3f) - decor.screenLocation[0], frame.posX, 1f);
        assertEquals((int) (h / 2f) - decor.screenLocation[1], frame.posY, 1f);

        // After release and 1 s the panel is back to 0. The button sits at minX, the nearer edge
        // for a finger a third of the way across, and its y is kept.
        touch(handle, MotionEvent.ACTION_UP, w / 3f, h / 2f);
        idle(1000);
        assertEquals(0, frame.panelState);
        assertEquals(frame.minX, decor.lastX);
        assertEquals(h / 2f - decor.screenLocation[1], decor.lastY, 1f);

        idle(10000); // the position is saved 10 s after the button settles
        float saved = decor.app.positionPrefs.getFloat("button_px", -1f);
        // The saved value is minX as a fraction of the frame width. For example, minX 24 on a 1080
        // px frame gives about 0.0222.
        assertEquals((float) frame.minX / w, saved, 1e-4f);
    }

    @Test
    public void tapOnACellCollapsesFirstThenRunsItsAction() {
        openPanel();
        // Cell 1 must map to ACTION_HOME. With collapseFirst on, the tap only starts the collapse
        // (state 7) and no action has run yet. After animationDuration plus a 50 ms margin, the
        // panel is at 0 and GLOBAL_ACTION_HOME has run once.
        assertEquals(IconTable.ACTION_HOME, App.actionIds[1]);
        assertTrue(App.collapseFirst);
        tapCell(1);
        assertEquals(7, frame.panelState);
        assertEquals(Collections.emptyList(), globalActions());

        idle(App.animationDuration + 50);
        assertEquals(0, frame.panelState);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_HOME), globalActions());
    }

    @Test
    public void withoutCollapseFirstTheActionRunsAsThePanelCollapses() {
        openPanel();
        // collapseFirst is restored in finally even if the tap throws, so later tests keep the
        // default.
        App.collapseFirst = false;
        try {
            tapCell(1);
        } finally {
            App.collapseFirst = true;
        }
        // Here the home action has already run while the panel is still collapsing in state 7.
        assertEquals(7, frame.panelState);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_HOME), globalActions());
    }

    @Test
    public void tapOutsideThePanelCollapsesIt() {
        openPanel();
        Rect panel = frame.innerRect;
        // x lies midway across the wider side margin beside innerRect. For example, width 1080
        // with a panel from 300 to 780 has equal margins, so the right one is used: x = (780 +
        // 1080) / 2 = 930.
        float x = panel.left > frame.getWidth() - panel.right ? panel.left / 2f : (panel.right + frame.getWidth()) / 2f;
        tap(frame, x, panel.centerY());
        assertEquals(7, frame.panelState);
        idle(App.animationDuration + 50);
        assertEquals(0, frame.panelState);
        // Collapsing through an outside tap performs no global action.
        assertEquals(Collections.emptyList(), globalActions());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void volumeCellKeepsThePanelOpenAndShowsTheTickBar() {
        openPanel();
        assertEquals(IconTable.ACTION_VOLUME_UP, App.actionIds[6]);
        AudioManager am = decor.getApplicationContext().getSystemService(AudioManager.class);
        // Music volume starts at 5, so one step up fills 6 of getStreamMaxVolume ticks. The panel
        // stays open at state 6.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        tapCell(6);
        assertEquals(6, frame.panelState);
        assertEquals(6, frame.tickFilled);
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), frame.tickCount);
        frame.fadeAnimator.setCurrentPlayTime(1000); // half way through the 2 s fade
        // 127 is within 1 of half of 255, and the alpha reads 0 once the 2 s fade is over.
        assertEquals(127, frame.tickAlpha, 1);
        // The bar crosses the empty centre cell: its first (filled) segment tints the panel there.
        RectF panel = frame.panelRect;
        // barH is a 32nd of the panel height. x is the centre of the first of tickCount segments
        // across the middle third, and y is the centre of a vertically centred bar. For example, a
        // 600 px panel with 15 ticks gives barH 18, x = left + 200 + 6.67 and y = top + 291 + 9.
        int barH = (int) (panel.height() / 32f);
        int x = (int) (panel.left + (int) (panel.width() / 3f) + panel.width() / 3f / frame.tickCount / 2f);
        int y = (int) (panel.top + (int) ((panel.height() - barH) / 2f) + barH / 2f);
        Bitmap shown = render();
        // The point two bar heights above lies off the bar, so a differing pixel proves the bar is
        // drawn.
        assertNotEquals(shown.getPixel(x, y - 2 * barH), shown.getPixel(x, y));

        idle(2100);
        assertEquals(0, frame.tickAlpha);
        assertEquals(6, frame.panelState);
        Bitmap faded = render();
        // Once faded, both points match, so the bar no longer tints the panel while the panel
        // stays open.
        assertEquals(faded.getPixel(x, y - 2 * barH), faded.getPixel(x, y));
        assertEquals(Collections.emptyList(), globalActions());
    }

    private void openPanel() {
        // showFrame(0) starts the expand in state 5. Idling animationDuration plus 50 ms lets it
        // finish at state 6.
        decor.showFrame(0);
        assertEquals(5, frame.panelState);
        idle(App.animationDuration + 50);
        assertEquals(6, frame.panelState);
    }

    /** Taps the middle of grid cell i, laid out as CanvasFrame.onTouchEvent hit-tests it. */
    private void tapCell(int i) {
        Rect ir = frame.innerRect;
        float gap = frame.itemGap;
        // Cell size is a third of panelSize less two gaps, truncated to int. For example,
        // panelSize 600 and gap 20 give cell 186, so cell 1 is centred at left + 20 + 279, top +
        // 20 + 93.
        float cell = (int) ((frame.panelSize - gap - gap) / 3f);
        tap(frame, (int) (ir.left + gap) + cell * (i % 3 + 0.5f), (int) (ir.top + gap) + cell * (i / 3 + 0.5f));
    }

    private Bitmap render() {
        Bitmap b = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws into an offscreen ARGB bitmap the frame's size so single pixels can be read back.
        frame.draw(new Canvas(b));
        return b;
    }

    private List<Integer> globalActions() {
        return shadowOf(decor).getGlobalActionsPerformed();
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time and meta state is 0. The event is recycled after dispatch
        // because obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever becomes due, which is how
        // animations and delayed posts finish here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
