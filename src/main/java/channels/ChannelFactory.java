/*
 * Builds a channel with the given id and name; it takes effect only once it is registered with
 * NotificationManager.
 */
package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Makes the keep-alive notification channel; low importance, so re-posting it makes no sound.
 */
public final class ChannelFactory {

    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }
}
