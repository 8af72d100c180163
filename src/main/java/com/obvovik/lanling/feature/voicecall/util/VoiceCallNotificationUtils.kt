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

        private val state = State()

        /** The call notification's state, shared by the whole process. */
        @JvmStatic
        fun getState(): State = state
    }

    /** Whether the call service runs in the foreground. */
    class State {
        @Volatile
        var serviceForeground: Boolean = false
    }
}
