package com.obvovik.lanling.feature.chat.controller

import android.view.View
import android.widget.ImageButton
import app.chat.listener.PermissionGrantConsumer
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.media.selector.MediaSelector
import d.b0.a.e.i0
import d.d0.a.e
import w0.b.e0.a

internal class CameraClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(viwe: View) {
        // This action is handed to PermissionGrantConsumer after the CAMERA request.
        val action = a {

            val cameraBtn = controller.activity.findViewById<ImageButton>(R.id.camera)
            // An intimacy at or above pendingGiftLimit allows video recording; otherwise only the
            // camera opens. A missing Intimacy counts as 0.0.
            val intimacy = i0.a(cameraBtn) as Intimacy?
            if ((intimacy?.totalNum ?: 0.0) >= (controller.pendingGiftLimit)) {
                MediaSelector.instance.recordVideo(1, 16000L, 3, i0.h(com.normevo.aiyu.R.string.camera_video_longer_than_15s))
            } else {
                MediaSelector.instance.openCamera(1, true, 3)
            }
        }


        if (!i0.a(controller.activity)) {
            i0.a(e(controller.activity).a("android.permission.CAMERA")
                    .a(PermissionGrantConsumer(action)), controller.activity)
        }

    }
}
