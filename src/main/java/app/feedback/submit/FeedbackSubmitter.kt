/*
 * Collects picked image URIs and sends user feedback: postPreviewList posts preview items for
 * those URIs, and submitFeedback enqueues a request tagged with requestTag that carries the text
 * and the image URLs.
 */
package app.feedback.submit

import android.net.Uri
import android.text.TextUtils
import app.config.ApiUrls
import app.toast.ToastHelper
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.feedback.submit.FeedbackEvent
import com.obvovik.lanling.event.feedback.submit.FeedbackPreviewListEvent
import com.obvovik.lanling.feature.feedback.datamodels.submit.FeedbackMediaAddItem
import com.obvovik.lanling.feature.feedback.datamodels.submit.FeedbackMediaImageItem
import com.obvovik.lanling.feature.feedback.datamodels.submit.FeedbackMediaItemBase
import common.util.ViewUtils

class FeedbackSubmitter(val requestTag: Any, val pageSource: String?) {

    val imageUris: ArrayList<Uri> = arrayListOf()

    fun postPreviewList() {
        val previewList = arrayListOf<FeedbackMediaItemBase>().apply {
            imageUris.mapIndexedTo(this) { index, uri -> FeedbackMediaImageItem(index, uri.toString()) }
            // The add slot appears only when there are fewer than three items: two URIs give
            // images 0 and 1 plus an add item at index 2.
            if (size < 3) {
                add(FeedbackMediaAddItem(size))
            }
        }
        FeedbackPreviewListEvent(previewList).post()
    }


    fun submitFeedback(text: String?, imageUrls: List<String>?) {
        // Only input with both parts empty is refused, with the escaped toast; either text or a
        // single image is enough.
        if (TextUtils.isEmpty(text) && ViewUtils.isEmpty(imageUrls)) {
            ToastHelper.getInstance().show("\u53cd\u9988\u5185\u5bb9\u4e0d\u53ef\u4e3a\u7a7a", true)
            return
        }
        val request = JsonEventRequest(requestTag, FeedbackEvent::class.java)
        request.requestData.run {
            requestUrl = ApiUrls.FEEDBACK_URL
            addPostData("fid", "")
            addPostData("text", text)
            // A null imageUrls is sent as an empty string, and ["a","b"] is sent as "a,b".
            addPostData("images", TextUtils.join(",", imageUrls.orEmpty()))
        }
        request.enqueue()
    }
}
