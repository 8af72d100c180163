/*
 * Posts one ongoing, high-importance notification for a call in progress, and tapping it reopens
 * VideoCallActivity. show creates the notification channel the first time it is needed, then posts
 * under NOTIFICATION_ID. A repeated show therefore replaces the earlier notification instead of
 * adding another, and dismiss cancels that same id.
 */
package com.obvovik.lanling.feature.videocall.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils

/** The notification of a video call going on while its screen is in the background; tapping it brings the screen back. */
class VideoCallNotificationUtils {

    companion object {
        val instance = VideoCallNotificationUtils()
        const val CHANNEL_ID = "channel_id_call_chat"
        /**
         * This one id is shared by show and dismiss, so each call of show overwrites the last
         * notification.
         */
        const val NOTIFICATION_ID = 1001
    }

    /**
     * The service is fetched again from the app context on every access, so the instance keeps no
     * manager of its own.
     */
    private val manager: NotificationManager
        get() = ViewUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun show(params: CallParams, isCaller: Boolean, isVoice: Boolean) {
        val context = ViewUtils.getContext()
        // From Android O on, a notification needs a channel. The channel is created only when it
        // is missing, so its settings are fixed at first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.video_call_notification_channel), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // NEW_TASK lets the activity start from a context that is not an activity.
        // REORDER_TO_FRONT brings an existing VideoCallActivity forward instead of stacking a new
        // one.
        val intent = Intent(context, VideoCallActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every show reuse one PendingIntent and
        // update its extras. Recent Android versions require FLAG_IMMUTABLE or FLAG_MUTABLE.
        val contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val text = if (isCaller) R.string.video_call_notification_caller else R.string.video_call_notification_receiver
        // Being ongoing, the notification cannot be swiped away. It leaves only through dismiss.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.video_call_notification_icon)
            .setContentTitle(context.getString(if (isVoice) R.string.voice_call_notification_title else R.string.video_call_notification_title))
            .setContentText(context.getString(text))
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    fun dismiss() {
        manager.cancel(NOTIFICATION_ID)
    }
}
