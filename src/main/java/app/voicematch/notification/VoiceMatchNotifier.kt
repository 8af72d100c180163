package app.voicematch.notification

import android.app.NotificationManager
import android.content.Context
import common.util.ViewUtils

/** The notification of a voice match that is waiting. */
class VoiceMatchNotifier {
    fun stop() {
        val manager = ViewUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        /**
         * Cancelling this id leaves the video match notification, id 2002, untouched.
         */
        const val NOTIFICATION_ID = 2003
        val instance = VoiceMatchNotifier()
    }
}
