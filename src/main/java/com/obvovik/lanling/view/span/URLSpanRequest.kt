/*
 * Span that turns its own url into a server call when tapped. The requestUrl parameter is appended
 * to ApiUrls.BASE_URL, every other query parameter is copied as query data, and the request is
 * enqueued. It is drawn like the other spans.
 */
package com.obvovik.lanling.view.span

import android.net.Uri
import android.text.TextPaint
import android.view.View
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import app.config.ApiUrls
import common.util.ViewUtils

class URLSpanRequest(url: String, val spanColor: Int): LanLingURLSpan(url) {

    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        val requestRelativeUrl = uri.getQueryParameter("requestUrl")
        val queryParameterNames = uri.queryParameterNames
        // With no requestUrl, or an empty one, no request is made.
        if (requestRelativeUrl.isNullOrEmpty()) {
            return
        }
        val requestObject = Any()
        // The request carries an empty object, and its result is typed as NoReceiverJsonEvent.
        val request = JsonEventRequest(requestObject, NoReceiverJsonEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.BASE_URL + requestRelativeUrl)
        // Every other query parameter of the link is passed on to the request
        for (key in queryParameterNames) {
            // For example, ?requestUrl=/a/b&x=1 sends BASE_URL + "/a/b" with x=1. The names form a
            // set, so a repeated key is sent once with its first value.
            if (key != "requestUrl") {
                requestData.addQueryData(key, uri.getQueryParameter(key))
            }
        }
        request.enqueue()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (spanColor != 0) {
            ds.color = ViewUtils.getColor(spanColor)
        }
        ds.isUnderlineText = false
    }

}
