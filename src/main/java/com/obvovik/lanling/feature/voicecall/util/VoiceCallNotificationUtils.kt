package com.obvovik.lanling.feature.voicecall.util

import android.app.NotificationManager
import android.content.Context
import common.util.ViewUtils

/** The ongoing voice call's notification. */
class VoiceCallNotificationUtils {
    fun dismiss() {
        val manager = ViewUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 2004
        val instance = VoiceCallNotificationUtils()
    }
}
