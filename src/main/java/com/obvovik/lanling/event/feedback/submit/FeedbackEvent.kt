/*
 * Builds feedback reply items from the list array of the response, keeping only the entries whose
 * type is text.
 */
package com.obvovik.lanling.event.feedback.submit

import com.obvovik.base.event.BaseJsonEvent
import app.feedback.reply.FeedbackReplyItem
import common.util.ViewUtils as JsonUtil
import `in`.srain.cube.request.JsonData

class FeedbackEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val list: List<FeedbackReplyItem>

    init {
        // Entries pass through this step unchanged. A list that contains only images gives an
        // empty result.
        val rawList = JsonUtil.convertToList(jsonData.optJson("list")) { it }.filter {
            it.optString("type") == "text" // 只显示文本格式信息，其他不显示
        }
        list = rawList.map {
            // Writes the string from the object field under the text key before FeedbackReplyItem
            // is built from the entry.
            it.put("text", it.optString("object"))
            FeedbackReplyItem(it)
        }
    }
}
