package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.chat.listener.PermissionRetryConsumer
import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData.WHERE
import d.b0.a.e.i0
import d.d0.a.e
import w0.b.e0.a

internal class VideoSendClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(viwe: View) {
        // This sends an intimacy check for the chat user rather than opening a recorder. The
        // answer arrives as CheckIntimacyEvent, tagged with the presenter's request tag.
        val runnable = a {
            if (controller.chatIntentModel != null) {
                val presenter = controller.presenter
                val where = WHERE.CHAT_SEND_VIDEO
                val user = presenter.chatIntentModel?.user
                if (user != null) {
                    val request = JsonEventRequest(presenter.requestTag, CheckIntimacyEvent::class.java)
                    val requestData = request.requestData
                    // Failures are also posted as CheckIntimacyEvent, so listeners hear about
                    // them.
                    request.setPostEventWhenFail(true)
                    requestData.setRequestUrl(ApiUrls.CHECK_INTIMACY)
                    requestData.addQueryData("where", where.type)
                    requestData.addQueryData("toUid", user.uid)
                    request.enqueue()
                }
            }
        }

        if (!i0.a(controller.activity)) {
            // Camera and microphone are requested together.
            i0.a(e(controller.activity).a("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                    .a(PermissionRetryConsumer(runnable)), controller.activity)
        }
    }
}
