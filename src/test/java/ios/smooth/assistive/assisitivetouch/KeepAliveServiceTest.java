/*
 * Runs KeepAliveService through start, pause, resume and stop by feeding it the intents the app
 * and its notification would send. It checks the foreground notification under id 1, App.paused
 * and the overlay view. The accessibility service is connected first, so decor.canvasFrame exists
 * for the pause checks. press extracts the intent behind the notification's first action,
 * redelivers it with the next start id and returns the notification as re-posted.
 */
package ios.smooth.assistive.assisitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The keep-alive foreground service with its Pause/Resume notification. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @Test
    public void startPauseResumeAndStop() {
        OverlayDecor2 decor = Robolectric.buildService(OverlayDecor2.class).create().get();
        App app = decor.app;
        app.active = true;
        decor.onServiceConnected();
        // One second of idling lets the connection's animation settle before the keep-alive
        // service starts.
        idle(1000);

        // dispatchAction only asks the app to start the service. Robolectric records that intent
        // instead of creating the service, so the test builds the service from it.
        KeepAliveService.dispatchAction(app, "action.start");
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<KeepAliveService> controller =
                Robolectric.buildService(KeepAliveService.class, start).create().startCommand(0, 1);
        KeepAliveService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        // The notification must be ongoing, carry the app name, open MainActivity on touch and
        // offer Pause first. The overlay view must already have a parent, meaning it is attached.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Touch to open", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Pause", notification.actions[0].title.toString());
        assertNotNull(service.overlayView.getParent());

        // Pause: the app is paused, the overlay hides and the action offers Resume.
        notification = press(controller, notification, 2);
        assertTrue(app.paused);
        // willNotDraw being true means the frame skips its own drawing while paused.
        assertTrue(decor.canvasFrame.willNotDraw());
        assertEquals("Resume", notification.actions[0].title.toString());

        notification = press(controller, notification, 3);
        assertFalse(app.paused);
        assertFalse(decor.canvasFrame.willNotDraw());
        assertEquals("Pause", notification.actions[0].title.toString());

        // Stop is sent straight to the service rather than through an action. After 10 ms the
        // notification is cancelled, the overlay is detached and the service has stopped itself.
        controller.withIntent(new Intent(app, KeepAliveService.class).setAction("action.stop")).startCommand(0, 4);
        idle(10);
        assertNull(shadowOf(notificationManager(app)).getNotification(1));
        assertNull(service.overlayView.getParent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Runs the notification's action as the system would, and returns the re-posted notification. */
    private static Notification press(ServiceController<KeepAliveService> controller, Notification n, int startId) {
        // getSavedIntent returns the intent wrapped by the action's PendingIntent, the same one
        // the system would deliver.
        Intent intent = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        KeepAliveService service = controller.withIntent(intent).startCommand(0, startId).get();
        // The short idle lets the service re-post its notification before it is read back.
        idle(10);
        return shadowOf(notificationManager(service)).getNotification(1);
    }

    private static NotificationManager notificationManager(android.content.Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
