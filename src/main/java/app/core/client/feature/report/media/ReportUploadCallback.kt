package app.core.client.feature.report.media

import android.text.TextUtils
import app.callback.ResultCallback2
import app.config.ApiUrls
import app.core.client.feature.report.ReportMediaAdapter
import app.toast.ToastHelper
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.feature.report.data.ReportInternalRequestHandler

/**
 * The report's pictures are uploaded: sends the report of the object named by the report screen's extras
 * "objectId" and "objectType" (reason "other", the text [content], the picture urls comma-joined). When the
 * server took it the screen closes; on a failure the progress dialog goes away.
 */
class ReportUploadCallback(private val mediaAdapter: ReportMediaAdapter, private val content: String) :
    ResultCallback2<MutableList<String>> {

    override fun onSuccess(urls: MutableList<String>) {
        val controller = mediaAdapter.controller
        val intent = controller.activity.intent
        val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
        request.requestData.addPostData("objectId", intent.getStringExtra("objectId") ?: "")
        request.requestData.addPostData("objectType", intent.getStringExtra("objectType") ?: "")
        request.requestData.addPostData("reason", "other")
        request.requestData.addPostData("text", content)
        request.requestData.addPostData("images", TextUtils.join(",", urls))
        request.requestData.setRequestUrl(ApiUrls.REPORT)
        request.setRequestHandler(ReportInternalRequestHandler(object : ResultCallback2<String> {
            override fun onSuccess(t: String) {
                controller.progressDialog?.dismiss()
                ToastHelper.getInstance().show(controller.activity.getString(com.normevo.aiyu.R.string.report_sent_toast), true)
                controller.activity.finish()
            }

            override fun onError(e: Throwable) {
                controller.progressDialog?.dismiss()
            }
        }, request.requestTag))
        request.enqueue()
    }

    override fun onError(e: Throwable) {
        mediaAdapter.controller.progressDialog?.dismiss()
    }
}
