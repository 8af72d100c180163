package app.videomatch.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import common.util.ViewUtils

/** The notification of a video match that is waiting; from API 26 a running service holds it. */
class VideoMatchNotifier {
    /** The intent of the service holding the notification, once started. */
    var serviceIntent: Intent? = null
    var serviceStarted: Boolean = false

    fun cancelNotification() {
        val manager = ViewUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 2002
        val instance = VideoMatchNotifier()
    }
}
