/*
 * Foreground service that keeps a voice-match call running behind a notification that reopens the
 * call screen. On each start it turns the intent's caller flag and call parameters into that
 * notification, enters the foreground, and posts an event saying so.
 */
package com.obvovik.lanling.feature.voicematch.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.normevo.aiyu.R
import com.obvovik.lanling.event.voicematch.VoiceMatchServiceForegroundEvent
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import app.data.UserData
import app.voicematch.notification.NotificationHelper
import common.util.ViewUtils

class VoiceMatchCallService : Service() {
    companion object {
        val TAG = VoiceMatchCallService::class.java.simpleName
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no intent there are no call parameters, so the service leaves the foreground and
        // stops.
        intent ?: run {
            stopForeground(true)
            stopSelf()
            return Service.START_NOT_STICKY
        }

        val isCaller = intent.getBooleanExtra("key_chat_call_is_caller", false)
        val callParams = intent.getSerializableExtra("key_chat_call_call_param") as CallParams
        val isFriend = UserData.getInstance().isFriend(callParams.toUser.uid)

        val intent = Router.instance.voiceMatchCallIntent(ViewUtils.getContext(), callParams, isCaller)
        val title = ViewUtils.getString(R.string.voice_match_notification_title)
        val targetAvatarSequence = NotificationHelper.getContentText(isFriend)
        val pIntent = PendingIntent.getActivity(ViewUtils.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Notification id 3 is fixed, so repeated starts update the same notification.
        startForeground(3, NotificationHelper.builder.build(title, targetAvatarSequence, pIntent))

        VoiceMatchServiceForegroundEvent().post()
        // START_REDELIVER_INTENT has the system restart the service with this same intent if the
        // process is killed.
        return Service.START_REDELIVER_INTENT
    }
}
