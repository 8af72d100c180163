/*
 * Holds media-picker settings in one process-wide singleton: each start method writes its
 * arguments into the shared fields and then launches MediaMatisseActivity, which reads those
 * fields to build the picker and later resets some of them. The settings travel through this
 * mutable instance rather than through the Intent, so a second start call made before the activity
 * reads them overwrites the first. Its reset restores the count, camera, original, crop and ratio
 * fields, but not mediaType, eventId, maxDuration or incapableMessage.
 */
package com.obvovik.lanling.media.selector

import android.content.Intent
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity
import common.util.ViewUtils

class MediaSelector private constructor() {

    companion object {

        val instance by lazy { MediaSelector() }
    }

    /**
     * Picker mode matched by MediaMatisseActivity. Only "image" and "tiny_video" are set here;
     * modes such as "video" or "all" must be assigned directly before launching.
     */
    var mediaType = "image"
    var maxCount = 1
    var cameraEnabled = false
    var showOriginal = false
    var eventId = 0
    var cropEnabled = false
    var aspectRatioX = 1
    var aspectRatioY = 1
    /**
     * Longest allowed video, 1000 * 15 = 15000, passed to DurationFilter in the units that class
     * uses.
     */
    var maxDuration = 1000 * 15L
    var incapableMessage = ""

    fun startImagePicker(maxCount: Int, cameraEnabled: Boolean, eventId: Int, showOriginal: Boolean = false) {
        this.mediaType = "image"
        this.maxCount = maxCount
        this.cameraEnabled = cameraEnabled
        this.eventId = eventId
        this.showOriginal = showOriginal
        val context = ViewUtils.getContext()
        val intent = Intent(context, MediaMatisseActivity::class.java)
        // The flag lets startActivity work even when the shared context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Leaves cameraEnabled, showOriginal and the crop fields unchanged, so they keep their values
     * from an earlier call or from the activity's reset.
     */
    fun startTinyVideo(maxCount: Int, maxDuration: Long, eventId: Int, incapableCauseMsg: String) {
        this.mediaType = "tiny_video"
        this.maxDuration = maxDuration
        this.maxCount = maxCount
        this.eventId = eventId
        this.incapableMessage = incapableCauseMsg
        val context = ViewUtils.getContext()
        val intent = Intent(context, MediaMatisseActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Crops with the ratio already stored (1:1 after a reset) by reading aspectRatioX/Y and
     * writing them back, then picks exactly one image.
     */
    fun startCropPicker(cameraEnabled: Boolean, eventId: Int, showOriginal: Boolean = false) {
        val aspectRatioX = this.aspectRatioX
        val aspectRatioY = this.aspectRatioY
        this.cropEnabled = true
        this.aspectRatioX = aspectRatioX
        this.aspectRatioY = aspectRatioY
        startImagePicker(1, cameraEnabled, eventId, showOriginal)
    }

    /**
     * For example, ratio 16 and 9 gives the crop screen a 16:9 frame; the count is forced to 1
     * because only the first selected item is cropped.
     */
    fun startCropPickerWithRatio(cameraEnabled: Boolean, aspectRatioX: Int, aspectRatioY: Int, eventId: Int, showOriginal: Boolean = false) {
        this.cropEnabled = true
        this.aspectRatioX = aspectRatioX
        this.aspectRatioY = aspectRatioY
        startImagePicker(1, cameraEnabled, eventId, showOriginal)
    }
}
