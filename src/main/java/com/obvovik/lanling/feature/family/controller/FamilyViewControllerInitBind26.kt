/*
 * Click handler for the video button. It requests the camera and audio recording permissions and
 * hands RecordPermissionConsumer an action for the result. When intimacy is enough, that action
 * opens CameraActivity in mode 1 and calls openShortVideo. Otherwise it enqueues a check-intimacy
 * request for the chat partner, tagged with the chat controller's lock, carrying the
 * CHAT_SEND_VIDEO where-type and the partner's uid. The reply is delivered as a
 * CheckIntimacyEvent.
 */
package com.obvovik.lanling.feature.family.controller

import android.content.Intent
import android.view.View
import family.chat.handler.RecordPermissionConsumer
import app.config.ApiUrls
import common.util.ViewUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.feature.camera.CameraActivity
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData
import io.reactivex.functions.Action

internal class FamilyViewControllerInitBind26(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        val onGrant = Action {
            // Nothing happens when the controller has no chat model.
            if (controller.chatModel != null) {
                if (controller.chatController.isIntimacyEnough()) {
                    val activity = controller.activity
                    val intent = Intent(activity, CameraActivity::class.java)
                    intent.putExtra("key_camera_mode", 1)
                    activity.startActivity(intent)
                    controller.openShortVideo()
                } else {
                    val chatController = controller.chatController
                    val where = IntimacyData.WHERE.CHAT_SEND_VIDEO
                    // Intimacy is checked again here, together with the intent and its user. The
                    // request is only built when a partner uid can be read, so the forced unwraps
                    // below cannot hit null.
                    if (chatController.chatIntent != null && chatController.chatIntent!!.user != null && !chatController.isIntimacyEnough()) {
                        val requestTag = chatController.lock
                        val type = where.type
                        val toUid = chatController.chatIntent!!.user!!.uid
                        val request = JsonEventRequest(requestTag, CheckIntimacyEvent::class.java)
                        val httpData = request.getRequestData()
                        request.setPostEventWhenFail(true)
                        httpData.setRequestUrl(ApiUrls.CHECK_INTIMACY)
                        httpData.addQueryData("where", type)
                        httpData.addQueryData("toUid", toUid)
                        request.enqueue()
                    }
                }
            }
        }
        // Both permissions are asked for in one request, and one consumer handles the combined
        // result.
        if (!controller.activity.isFinishing) {
            ViewUtils.attach(RxPermissions(controller.activity).request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                    .subscribe(RecordPermissionConsumer(onGrant)), controller.activity)
        }
    }
}
