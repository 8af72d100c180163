/*
 * Requests the camera permission and, once it is granted, opens either a short-video recorder or
 * an image picker. The choice depends on the intimacy value tagged on the camera button. The
 * subscription is tied to the activity through ViewUtils.attach.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import android.widget.ImageButton
import family.chat.handler.PermissionGrantConsumer
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.media.selector.MediaSelector
import common.util.ViewUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Action

internal class CameraClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(viwe: View) {
        val action = Action {

            val cameraBtn = controller.activity.findViewById<ImageButton>(R.id.camera)
            // A missing tag counts as 0.0; with a pendingGiftLimit of 10, a totalNum of 12.0 opens
            // the video recorder and 8.0 opens the image picker.
            val intimacy = ViewUtils.getTag(cameraBtn) as Intimacy?
            if ((intimacy?.totalNum ?: 0.0) >= (controller.pendingGiftLimit)) {
                MediaSelector.instance.startTinyVideo(1, 16000L, 3, ViewUtils.getString(com.normevo.aiyu.R.string.camera_video_longer_than_15s))
            } else {
                MediaSelector.instance.startImagePicker(1, true, 3)
            }
        }


        // No permission request is made once the activity is destroyed.
        if (!controller.activity.isDestroyed) {
            ViewUtils.attach(RxPermissions(controller.activity).request("android.permission.CAMERA")
                    .subscribe(PermissionGrantConsumer(action)), controller.activity)
        }

    }
}
