/*
 * Turns the list array of the submit response into chat messages. Each entry's message class is
 * chosen from its type string and its isFromOfficial flag.
 */
package com.obvovik.lanling.event.feedback.message

import com.obvovik.base.event.BaseJsonEvent
import app.feedback.message.ChatMessage
import app.feedback.message.EmojiMessage
import app.feedback.message.ImageMessage
import app.feedback.message.TextMessage
import app.feedback.message.ThumbnailImageMessage
import app.feedback.message.UnknownMessage
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

class FeedbackMessageSubmitEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val messages: List<ChatMessage> = ViewUtils.convertToList(jsonData.optJson("list")) {
        // familyId holds the isFromOfficial flag, not an id. When it is true, the first class in
        // each branch below is chosen.
        val familyId = it.optBoolean("isFromOfficial")
        val type = it.optString("type")
        // For example, type text with isFromOfficial false gives EmojiMessage. Any type other than
        // text or image, including an empty one, gives UnknownMessage.
        when (type) {
            "text" -> {
                if (familyId) TextMessage(it) else EmojiMessage(it)
            }
            "image" -> {
                if (familyId) ImageMessage(it) else ThumbnailImageMessage(it)
            }
            else -> UnknownMessage(it)
        }
    }
}
