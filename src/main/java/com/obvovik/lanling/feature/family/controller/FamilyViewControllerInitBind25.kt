/*
 * Click handler that requests the camera permission and passes the result to
 * PermissionGrantConsumer along with an action that opens the media selector. That action chooses
 * by the intimacy stored as a tag on the camera button: a short video recorder when the total
 * reaches the controller's spanCount, otherwise the image picker.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import android.widget.ImageButton
import family.chat.handler.PermissionGrantConsumer
import common.util.ViewUtils
import com.normevo.aiyu.R as AppR
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.media.selector.MediaSelector
import io.reactivex.functions.Action

internal class FamilyViewControllerInitBind25(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        val onGrant = Action {
            // A missing tag or a null totalNum counts as 0.0. So with no tag and a spanCount of 3,
            // 0.0 >= 3 is false and the image picker opens.
            if (((ViewUtils.getTag(controller.activity.findViewById<ImageButton>(R.id.camera)) as Intimacy?)?.totalNum ?: 0.0) >= controller.spanCount) {
                MediaSelector.instance.startTinyVideo(1, 16000L, 9, ViewUtils.getString(
                        AppR.string.camera_video_longer_than_15s))
            } else {
                MediaSelector.instance.startImagePicker(1, true, 9)
            }
        }
        // No permission request is made while the activity is finishing. ViewUtils.attach ties the
        // subscription to the activity.
        if (!controller.activity.isFinishing) {
            ViewUtils.attach(RxPermissions(controller.activity).request("android.permission.CAMERA")
                    .subscribe(PermissionGrantConsumer(onGrant)), controller.activity)
        }
    }
}
