/*
 * Handles the send-video button. It requests camera and audio-recording permissions and, once they
 * are granted, sends an intimacy check to ApiUrls.CHECK_INTIMACY rather than opening a recorder
 * directly. The request is typed with CheckIntimacyEvent, tagged with the presenter's request tag,
 * and flagged with setPostEventWhenFail(true).
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import family.chat.handler.PermissionGrantConsumer as PermissionRetryConsumer
import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData.WHERE
import common.util.ViewUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Action

internal class VideoSendClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(viwe: View) {
        val runnable = Action {
            // The null check uses controller.chatIntentModel, but the user comes from
            // presenter.intentModel; the request is sent only when that user exists.
            if (controller.chatIntentModel != null) {
                val presenter = controller.presenter
                val where = WHERE.CHAT_SEND_VIDEO
                val user = presenter.intentModel?.user
                if (user != null) {
                    val request = JsonEventRequest(presenter.requestTag, CheckIntimacyEvent::class.java)
                    val requestData = request.requestData
                    request.setPostEventWhenFail(true)
                    requestData.setRequestUrl(ApiUrls.CHECK_INTIMACY)
                    // The query carries where, taken from CHAT_SEND_VIDEO's type, and toUid, the
                    // chat user's uid.
                    requestData.addQueryData("where", where.type)
                    requestData.addQueryData("toUid", user.uid)
                    request.enqueue()
                }
            }
        }

        // No permission request is made once the activity is destroyed; the subscription is
        // attached to the activity.
        if (!controller.activity.isDestroyed) {
            ViewUtils.attach(RxPermissions(controller.activity).request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                    .subscribe(PermissionRetryConsumer(runnable)), controller.activity)
        }
    }
}
