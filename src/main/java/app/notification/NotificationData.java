package app.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * What the app knows about its notifications: whether the user lets it post them, read at start.
 */
public final class NotificationData {

    public static boolean enabled;

    private NotificationData() {
    }

    public static void load(Context context) {
        enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
