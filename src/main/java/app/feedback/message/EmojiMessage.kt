/*
 * An emoji chat message whose text is the content, view type 2.
 */
package app.feedback.message

import `in`.srain.cube.request.JsonData

class EmojiMessage(jsonData: JsonData) : ChatMessage(jsonData) {
    val text: String = content


    override fun getViewType(): Int {
        return 2
    }
}
