package app.voicematch.notification

import android.app.Notification
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import com.normevo.aiyu.R
import common.util.ViewUtils

/**
 * The voice match call notification, on the "channel_id_call_voice_match" channel (NotificationChannelInit): its
 * text and its [builder].
 */
object NotificationHelper {

    const val CHANNEL_ID = "channel_id_call_voice_match"

    @JvmField
    val builder = Builder()

    /** The notification text: whether the matched user is already a friend. */
    @JvmStatic
    fun getContentText(isFriend: Boolean): CharSequence {
        return ViewUtils.getString(
            if (isFriend) R.string.voice_match_notification_text_friend else R.string.voice_match_notification_text
        )
    }

    /** Builds the ongoing call notification that opens the call screen when tapped. */
    class Builder {
        fun build(title: CharSequence, text: CharSequence, contentIntent: PendingIntent): Notification {
            return NotificationCompat.Builder(ViewUtils.getContext(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build()
        }
    }
}
