/*
 * Runs one media pick from start to end: on create it requests storage permissions, plus camera
 * when enabled, builds a Matisse picker from the MediaSelector singleton's fields and starts it
 * with request code 24. The picker's result comes back to onActivityResult, which either posts a
 * MediaSelectorResultEvent directly or, when cropping is on, launches UCropActivity with code 69
 * and posts the cropped file instead. Result paths end in resetAndFinish, which restores the
 * selector's count, camera, original, crop and ratio fields to their defaults before finishing, so
 * the next caller starts from them.
 */
package com.obvovik.lanling.media.selector.matisse

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import com.normevo.aiyu.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.media.matisse.MimeType
import com.obvovik.media.matisse.internal.entity.SelectionResult
import com.yalantis.ucrop.UCropActivity
import app.toast.ToastHelper
import com.obvovik.media.matisse.Matisse
import com.obvovik.media.matisse.internal.utils.UriUtils
import app.base.BaseActivity
import common.app.ui.media.selector.filter.DurationFilter
import common.util.ViewUtils
import app.io.CollectionUtils
import common.support.media.helper.ActivityHolder
import io.reactivex.functions.Consumer
import java.io.File
import java.util.EnumSet
import java.util.LinkedList

/**
 * Has no state of its own; every setting is read from MediaSelector.instance at the moment it is
 * used.
 */
class MediaMatisseActivity : BaseActivity() {

    companion object {
        val TAG: String = MediaMatisseActivity::class.java.simpleName

        // Only vivo devices are probed; on other devices the granted permission is trusted.
        fun hasStoragePermission(context: MediaMatisseActivity): Boolean {
            // Adding the empty prefix turns a null MANUFACTURER into the text "null" instead of
            // failing in contains.
            val manufacturer = "" + Build.MANUFACTURER
            if (manufacturer.contains("vivo", true)) {
                try {
                    val picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    // listFiles returns null when the path is not a readable directory or an I/O
                    // error occurs, and that null is what this probe tests.
                    val files = File(picturesDirectory.path).listFiles()
                    val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                    if (files != null) {
                        return true
                    }
                    if (!TextUtils.isEmpty(absolutePath)) {
                        return true
                    }
                } catch (e: Exception) {
                    ToastHelper.getInstance().show("请检查存储权限是否开启哦", true)
                }
                // Reached after an exception or when both probes fail.
                return false
            }
            return true
        }
    }

    /**
     * Portrait is requested on every SDK except exactly API 26 (Build.VERSION_CODES.O).
     */
    override fun isSetRequestedOrientationPortrait(): Boolean {
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.O
    }

    /**
     * Results for both request codes come here. Any result other than OK, such as the user backing
     * out of the picker or the crop screen, resets the selector and finishes without posting an
     * event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            resetAndFinish()
            return
        } else {
            when (requestCode) {
                // media selection result
                24 -> {
                    val mediaSelector = MediaSelector.instance
                    // Precondition: an OK result from the picker carries data. The selection extra
                    // may still be absent, in which case selectionResult is null.
                    val selectionResult: SelectionResult? = data!!.getParcelableExtra("extra_result_selection")
                    val checkState = data.getBooleanExtra("checkState", false)
                    // Only the first selected item is cropped; both crop start methods set
                    // maxCount to 1, so normally there is just one.
                    if (mediaSelector.cropEnabled && selectionResult != null && selectionResult.items.isNotEmpty()) {
                        if (ViewUtils.isIndexValid(selectionResult.items, 0)) {
                            val localPath = selectionResult.items[0].path
                            if (!TextUtils.isEmpty(localPath)) {
                                val sourceFile = File(localPath)
                                if (sourceFile.exists()) {
                                    val options = Bundle()
                                    options.putInt("com.yalantis.ucrop.StatusBarColor", ViewUtils.getColor(R.color.cpColorPrimaryDark))
                                    options.putInt("com.yalantis.ucrop.ToolbarColor", ViewUtils.getColor(R.color.cpColorPrimary))
                                    options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", ViewUtils.getColor(R.color.cpColorPrimaryText))
                                    options.putInt("com.yalantis.ucrop.UcropColorWidgetActive", ViewUtils.getColor(R.color.cpColorAccent))
                                    // Output path has the form <cache dir>/Crop/cp_<current
                                    // millis>.jpg, for example .../Crop/cp_12345.jpg, so each crop
                                    // writes a new file.
                                    val destinationFileName = CollectionUtils.getCacheDirPath(ViewUtils.getContext(), true) + "/Crop/cp_" + System.currentTimeMillis() + ".jpg"
                                    val destinationFile = File(destinationFileName)
                                    // Creates the Crop folder on first use so UCrop has a
                                    // directory to write the output file into.
                                    if (!destinationFile.parentFile.exists()) {
                                        destinationFile.parentFile.mkdirs()
                                    }
                                    val mediaSelector = MediaSelector.instance
                                    val sourceUri = Uri.fromFile(sourceFile)
                                    val destinationUri = Uri.fromFile(destinationFile)
                                    val intent = Intent()
                                    val bundle = Bundle()
                                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri)
                                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
                                    // Ratios are passed as floats; for example, aspectRatioX 4 and
                                    // aspectRatioY 3 become 4.0f and 3.0f, a 4:3 frame. After a
                                    // reset both are 1, a square.
                                    val ratioX = mediaSelector.aspectRatioX.toFloat()
                                    val ratioY = mediaSelector.aspectRatioY.toFloat()
                                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", ratioX)
                                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", ratioY)
                                    // The colour options are merged into the same extras bundle as
                                    // the URIs and the ratio.
                                    bundle.putAll(options)
                                    intent.setClass(this@MediaMatisseActivity, UCropActivity::class.java)
                                    intent.putExtras(bundle)
                                    // Returning here keeps the activity open to receive the crop
                                    // result under code 69; falling through would reset and finish
                                    // it before that.
                                    startActivityForResult(intent, 69)
                                    return
                                }
                            }
                        }
                        // Reached when cropping is on but the first item has no path or its file
                        // is missing; no event is posted.
                        resetAndFinish()
                    } else {
                        // Non-crop path: posts the picker's result as it is, which may be null,
                        // together with the checkState flag read from the result.
                        MediaSelectorResultEvent(mediaSelector.mediaType, mediaSelector.eventId, selectionResult, checkState).post()
                        resetAndFinish()
                    }
                }
                // crop result
                69 -> {
                    // Reads the output URI that UCrop returns. When it is null, no event is
                    // posted, but the activity still resets and finishes.
                    val tempSavedUri = data!!.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                    if (tempSavedUri != null) {
                        val path = UriUtils.getRealFilePath(this, tempSavedUri)
                        val mediaSelector = MediaSelector.instance
                        val mediaType = mediaSelector.mediaType
                        val eventId = mediaSelector.eventId
                        // Wraps the single cropped file path as the selection. checkState is
                        // always false for crops, and mediaType and eventId are still the values
                        // from the start call.
                        val selectionResult = SelectionResult(path)
                        MediaSelectorResultEvent(mediaType, eventId, selectionResult, false).post()
                    }

                    this.resetAndFinish()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        // Storage read and write are always requested, and CAMERA is added only when cameraEnabled
        // is set, so a picker with camera asks for three permissions.
        val queue = LinkedList<String>()
        queue.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        queue.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (MediaSelector.instance.cameraEnabled) {
            queue.add(Manifest.permission.CAMERA)
        }

        // Checked after the list is built and before subscribing, so no request is made while the
        // activity is closing.
        if (isFinishing || isDestroyed) {
            return
        }

        // request emits one combined Boolean, which is true only if every listed permission was
        // granted.
        RxPermissions(this).request(*queue.toTypedArray())
                .subscribe({
                    if (it) {
                        //选图
                        if (hasStoragePermission(this)) {
                            val activity = this
                            val imgSelector = MediaSelector.instance
                            val mediaType: String = imgSelector.mediaType
                            val maxCount = imgSelector.maxCount
                            val showCamera = imgSelector.cameraEnabled
                            val showOriginal = imgSelector.showOriginal
                            // Each branch builds a Matisse creator with the same grid of 3, theme,
                            // orientation and capture strategy, and varies only the MIME set,
                            // camera and filters; every picker returns to onActivityResult under
                            // request code 24. Any other mediaType starts nothing.
                            when (mediaType) {
                                "image" -> {
                                    // Offers only the four listed still-image formats, with camera
                                    // capture and the original toggle taken from the selector.
                                    val creator = Matisse.from(activity).choose(
                                            EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP, MimeType.BMP), true)
                                    creator.selectionSpec.showSingleMediaType = true
                                    creator.selectionSpec.themeId = R.style.Matisse
                                    creator.spanCount(3)
                                    creator.selectionSpec.capture = showCamera
                                    ActivityHolder.applyCaptureStrategy(true, "com.normevo.aiyu.file.provider", null, 4, creator)
                                    creator.selectionSpec.originalable = showOriginal
                                    creator.selectionSpec.countable = false
                                    // maxOf keeps the limit at least 1, so a maxCount of 0 or
                                    // below still allows one pick.
                                    creator.maxSelectable(maxOf(maxCount, 1))
                                    creator.selectionSpec.orientation = 1
                                    ActivityHolder.startForResult(creator, 0.85f, 24)
                                }
                                "image_with_gif" -> {
                                    // Same as "image" but uses MimeType.ofImage(), the library's
                                    // full image set.
                                    val creator = Matisse.from(activity).choose(MimeType.ofImage(), true)
                                    creator.selectionSpec.showSingleMediaType = true
                                    creator.selectionSpec.themeId = R.style.Matisse
                                    creator.spanCount(3)
                                    creator.selectionSpec.capture = showCamera
                                    creator.selectionSpec.originalable = showOriginal
                                    ActivityHolder.applyCaptureStrategy(true, "com.normevo.aiyu.file.provider", null, 4, creator)
                                    creator.selectionSpec.countable = false
                                    creator.maxSelectable(maxOf(maxCount, 1))
                                    creator.selectionSpec.orientation = 1
                                    ActivityHolder.startForResult(creator, 0.85f, 24)
                                }
                                "video" -> {
                                    // Video pickers set capture to false whatever cameraEnabled
                                    // says, although CAMERA was still requested when that flag was
                                    // set.
                                    val creator = Matisse.from(activity).choose(MimeType.ofVideo(), true)
                                    creator.selectionSpec.showSingleMediaType = true
                                    creator.selectionSpec.themeId = R.style.Matisse
                                    creator.spanCount(3)
                                    creator.selectionSpec.capture = false
                                    ActivityHolder.applyCaptureStrategy(true, "com.normevo.aiyu.file.provider", null, 4, creator)
                                    creator.selectionSpec.countable = false
                                    creator.maxSelectable(maxOf(maxCount, 1))
                                    creator.selectionSpec.orientation = 1
                                    ActivityHolder.startForResult(creator, 0.85f, 24)
                                }
                                "tiny_video_only" -> {
                                    val creator = Matisse.from(activity).choose(MimeType.ofVideo(), true)
                                    // DurationFilter receives maxDuration and incapableMessage
                                    // from the selector; its rule for rejecting items is kept in
                                    // that class.
                                    creator.addFilter(DurationFilter(
                                            MimeType.ofVideo(), imgSelector.maxDuration, imgSelector.incapableMessage))
                                    creator.selectionSpec.showSingleMediaType = true
                                    creator.selectionSpec.themeId = R.style.Matisse
                                    creator.spanCount(3)
                                    creator.selectionSpec.capture = false
                                    ActivityHolder.applyCaptureStrategy(true, "com.normevo.aiyu.file.provider", null, 4, creator)
                                    creator.selectionSpec.countable = false
                                    creator.maxSelectable(maxOf(maxCount, 1))
                                    creator.selectionSpec.orientation = 1
                                    ActivityHolder.startForResult(creator, 0.85f, 24)
                                }
                                "tiny_video" -> {
                                    // The mode set by startTinyVideo offers all MIME types and
                                    // applies the duration filter to all of them.
                                    val creator = Matisse.from(activity).choose(MimeType.ofAll(), true)
                                    creator.addFilter(DurationFilter(
                                            MimeType.ofAll(), imgSelector.maxDuration, imgSelector.incapableMessage))
                                    creator.selectionSpec.showSingleMediaType = true
                                    creator.selectionSpec.themeId = R.style.Matisse
                                    creator.spanCount(3)
                                    creator.selectionSpec.capture = false
                                    ActivityHolder.applyCaptureStrategy(true, "com.normevo.aiyu.file.provider", null, 4, creator)
                                    creator.selectionSpec.countable = false
                                    creator.maxSelectable(maxOf(maxCount, 1))
                                    creator.selectionSpec.orientation = 1
                                    ActivityHolder.startForResult(creator, 0.85f, 24)
                                }
                                "all" -> {
                                    // Offers all MIME types with no filter and no camera.
                                    val creator = Matisse.from(activity).choose(MimeType.ofAll(), true)
                                    creator.selectionSpec.showSingleMediaType = true
                                    creator.selectionSpec.themeId = R.style.Matisse
                                    creator.spanCount(3)
                                    creator.selectionSpec.capture = false
                                    ActivityHolder.applyCaptureStrategy(true, "com.normevo.aiyu.file.provider", null, 4, creator)
                                    creator.selectionSpec.countable = false
                                    creator.maxSelectable(maxOf(maxCount, 1))
                                    creator.selectionSpec.orientation = 1
                                    ActivityHolder.startForResult(creator, 0.85f, 24)
                                }
                                else -> {
                                }
                            }
                        }

                    } else {
                        // The denied path calls finish directly, without resetAndFinish, so the
                        // selector fields keep the values from the start call.
                        ToastHelper.getInstance().show("请检查权限是否开启哦", true)
                        finish()
                    }
                }, ErrorPrinter.instance)
    }

    /**
     * mediaType and eventId are not reset here because every start method writes them again;
     * maxDuration and incapableMessage are also left as they are.
     */
    private fun resetAndFinish() {
        val imgSelector = MediaSelector.instance
        imgSelector.maxCount = 1
        imgSelector.cameraEnabled = false
        imgSelector.showOriginal = false
        imgSelector.cropEnabled = false
        imgSelector.aspectRatioX = 1
        imgSelector.aspectRatioY = 1
        finish()
    }

    /**
     * Shared Consumer used as an onError handler. accept casts its argument to Throwable, so it
     * fits only where a Throwable is passed, as in the error slot of subscribe; the single
     * instance is typed ErrorPrinter<Any> so that it can be passed there.
     */
    internal class ErrorPrinter<T> private constructor() : Consumer<T> {

        companion object {

            val instance: ErrorPrinter<Any> = ErrorPrinter()
        }

        @Throws(Exception::class)
        override fun accept(t: T) {
            (t as Throwable).printStackTrace()
        }
    }

}
