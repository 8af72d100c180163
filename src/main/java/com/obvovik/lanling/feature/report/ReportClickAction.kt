/*
 * Handles a tap on the report screen's submit control by reading the trimmed report text and
 * collecting the file paths of the images held by the controller's media adapter. It then starts a
 * batch upload whose callback receives the adapter and the text. A blank text, a missing adapter
 * or an already showing progress dialog makes the tap do nothing, and the dialog is shown only
 * after an upload has actually started.
 */
package com.obvovik.lanling.feature.report

import android.view.View
import androidx.emoji.widget.EmojiEditText
import app.toast.ToastHelper
import app.upload.UploadParam
import app.core.client.feature.report.ReportController
import app.core.client.feature.report.media.ReportUploadCallback
import common.util.ViewUtils
import com.obvovik.lanling.R
import com.obvovik.lanling.util.upload.UploadCategory
import java.io.File
import java.util.LinkedList

class ReportClickAction: (View)->Unit {
    private val controller : ReportController
    constructor(controller: ReportController){
        this.controller = controller
    }

    override fun invoke(view: View) {
        val reportEdit=controller.activity.findViewById<EmojiEditText>(R.id.reportEdit)
        val content = reportEdit!!.text.toString().trim()
        // The dialog is shown only once an upload is under way, so a repeated tap during an upload
        // returns here instead of starting another batch.
        if (controller.progressDialog?.isShowing == true || content.isEmpty()) {
            return
        }
        val mediaAdapter = controller.mediaAdapter ?: return
        //先获取图片
        val images = LinkedList<String>()
        // Each picked image URI is turned into an absolute file path, since the upload takes paths
        // rather than URIs.
        for (uri in mediaAdapter.images) {
            images.add(File(uri.path).absolutePath)
        }

        var needShowWaitToast= false
        if (android.text.TextUtils.isEmpty(content)) {
            ToastHelper.getInstance().show(ViewUtils.getString(com.normevo.aiyu.R.string.report_text_empty_toast), true)
        } else if (ViewUtils.isEmpty(images)) {
            ToastHelper.getInstance().show(ViewUtils.getString(com.normevo.aiyu.R.string.report_image_empty_toast), true)
        } else {
            UploadParam.uploadBatch(images, UploadCategory.REPORT, "image", "", 1,
                    ReportUploadCallback(mediaAdapter, content))
            needShowWaitToast = true
        }
        if (needShowWaitToast) {
            controller.progressDialog?.show()
        }
    }

}
