package com.obvovik.base.push.core

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

/** A push sent by the server; [originJsonData] is the push as it came. */
open class BasePush(val originJsonData: JsonData) {

    /** What the app does when the push arrives. */
    open fun takeAction() {
    }

    /**
     * Shows the push's "title" and "content" as a system notification on the default message channel
     * (NotificationChannelInit); a push without text shows none.
     */
    fun showNotification() {
        val title = originJsonData.optString("title")
        val content = originJsonData.optString("content")
        if (title.isEmpty() && content.isEmpty()) {
            return
        }
        val context = ViewUtils.getContext()
        val notification = NotificationCompat.Builder(context, "channel_id_default_message")
            .setSmallIcon(android.R.drawable.star_on)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .build()
        context.getSystemService(NotificationManager::class.java).notify(javaClass.name.hashCode(), notification)
    }
}
