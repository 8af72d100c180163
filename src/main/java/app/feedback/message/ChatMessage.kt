/*
 * Base for chat messages built from one JsonData record; subclasses choose a view type and read
 * the "object" string as their content.
 */
package app.feedback.message

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

abstract class ChatMessage(jsonData: JsonData) : ViewTyped {
    val messageId = jsonData.optString("messageId")
    val fid = jsonData.optString("fid")
    val type = jsonData.optString("type")
    val content = jsonData.optString("object")

    init {
        // read but not kept
        jsonData.optBoolean("isFromOfficial")
    }
}
