/*
 * Foreground service that keeps the app running, and offers pause and resume through an ongoing
 * notification. dispatchAction starts it with an action string. onCreate goes to the foreground
 * with notification 1 and stores the instance in App.keepAliveService. onStartCommand passes
 * start, stop, pause and resume to App.applyPauseState, adds a tiny, nearly transparent overlay
 * window, and posts the notification again so its button matches App.paused. onDestroy removes the
 * overlay and clears the static reference.
 */
package ios.smooth.assistive.assisitivetouch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import channels.ChannelFactory;

import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

public class KeepAliveService extends Service {

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    public String channelId;
    public View overlayView;
    public NotificationManager notificationManager;
    public App app;

    /**
     * From API 26 a started service has to use startForegroundService, which obliges it to call
     * startForeground shortly after; onCreate does that.
     */
    public static void dispatchAction(Context context, String action) {
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
        System.out.getClass();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Creates the channel only on the first call and caches its id, the package name, in
     * channelId; below API 26 the id is set without a channel.
     */
    public final Notification buildNotification() {
        Intent contentIntent = new Intent(KeepAliveService.this, MainActivity.class);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Both intents use request code 0, but their actions differ, so each gets its own
        // PendingIntent and FLAG_UPDATE_CURRENT only refreshes its extras.
        Intent pause = new Intent(KeepAliveService.this, KeepAliveService.class);
        pause.setAction("action.pause");
        pause.putExtra("key", 1);
        Intent resume = new Intent(KeepAliveService.this, KeepAliveService.class);
        resume.setAction("action.resume");
        resume.putExtra("key", 1);
        if (this.channelId == null) {
            String packageName = KeepAliveService.this.getPackageName();
            String appName = KeepAliveService.this.getString(R.string.app_name);
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = ChannelFactory.create(packageName, appName);
                this.notificationManager.createNotificationChannel(channel);
            }

            this.channelId = packageName;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(KeepAliveService.this, this.channelId);
        builder.setContentTitle(KeepAliveService.this.getString(R.string.app_name));
        builder.setContentText("Touch to open");
        builder.setOngoing(true);
        builder.setContentIntent(PendingIntent.getActivity(KeepAliveService.this, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE));
        builder.setSmallIcon(R.drawable.ic_small);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        String label;
        PendingIntent actionPending;
        // The action button offers the opposite of the current state: Resume while paused, Pause
        // otherwise.
        if (KeepAliveService.this.app.paused) {
            actionPending = PendingIntent.getService(KeepAliveService.this, 0, resume, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            label = "Resume";
        } else {
            actionPending = PendingIntent.getService(KeepAliveService.this, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            label = "Pause";
        }

        builder.addAction(R.drawable.ic_small, label, actionPending);
        return builder.build();
    }

    /**
     * The view is created once and reused; at alpha 0.01 in a 10 by 10 window at the bottom left,
     * it is close to invisible.
     */
    public final void showOverlay() {
        if (this.overlayView == null) {
            this.overlayView = new View(KeepAliveService.this);
            this.overlayView.setBackgroundColor(Color.GRAY);
            this.overlayView.setAlpha(0.01f);
        }

        // API 26 and later allow only TYPE_APPLICATION_OVERLAY for such windows.
        int windowManagerType = Build.VERSION.SDK_INT < 26 ? WindowManager.LayoutParams.TYPE_PRIORITY_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        WindowManager windowManager = (WindowManager) KeepAliveService.this.getSystemService("window");

        try {
            try {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(10, 10, windowManagerType, 66840, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                windowManager.addView(this.overlayView, params);
            } catch (WindowManager.BadTokenException badToken) {
                windowManager.removeView(this.overlayView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) KeepAliveService.this.getSystemService("notification");
        this.app = (App) KeepAliveService.this.getApplication();
        // Uses id 1, the same id that onStartCommand updates and cancels.
        KeepAliveService.this.startForeground(1, this.buildNotification());
        App.keepAliveService = this;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // While the app is inactive, every command just stops the service.
        if (!this.app.active) {
            this.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        String action;
        if (intent == null) {
            action = null;
        } else {
            action = intent.getAction();
        }

        System.out.getClass();
        // A null intent, which the system delivers when it restarts a sticky service, is handled
        // like action.start.
        if (action != null && !action.equals("action.start")) {
            if (action.equals("action.stop")) {
                // Stop clears the paused state, removes the overlay, cancels notification 1 and
                // ends the service.
                this.app.applyPauseState(false, false, false);
                if (this.overlayView != null) {
                    WindowManager windowManager = (WindowManager) this.getSystemService("window");

                    try {
                        windowManager.removeView(this.overlayView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                this.notificationManager.cancel(1);
                this.stopSelf();
            } else if (action.equals("action.pause")) {
                // The first argument is the new paused flag; pause and resume also pass true as
                // the second argument, which start and stop do not.
                this.app.applyPauseState(true, true, false);
                System.out.getClass();
                this.showOverlay();
                // Posting id 1 again replaces the notification, so its button switches between
                // Pause and Resume.
                this.notificationManager.notify(1, this.buildNotification());
            } else if (action.equals("action.resume")) {
                this.app.applyPauseState(false, true, false);
                this.showOverlay();
                this.notificationManager.notify(1, this.buildNotification());
            }
        } else {
            this.app.applyPauseState(false, false, false);
            this.showOverlay();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (overlayView != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService("window");

            try {
                windowManager.removeView(this.overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        App.keepAliveService = null;
    }
}
