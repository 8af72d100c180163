/*
 * A reply row read from the JsonData fields fid and text, always using view type 0.
 */
package app.feedback.reply

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class FeedbackReplyItem(jsonData: JsonData) : ViewTyped {
    val fid = jsonData.optString("fid")
    val text = jsonData.optString("text")

    override fun getViewType(): Int {
        return 0
    }

}
