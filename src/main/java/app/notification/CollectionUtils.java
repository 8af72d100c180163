package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/** Checks on the app's notification settings. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * True when the app may notify, the channel group is not blocked and none of the channels is turned off. A group
     * or channel the app has not made yet counts as enabled: it is made with the default importance when first used.
     */
    public static boolean isNotificationChannelEnabled(Context context, String groupId, String... channelIds) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NotificationChannelGroup group = manager.getNotificationChannelGroup(groupId);
            if (group != null && group.isBlocked()) {
                return false;
            }
        }
        for (String channelId : channelIds) {
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }
}
