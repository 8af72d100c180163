/*
 * A plain text chat message whose text is the content, view type 1.
 */
package app.feedback.message

import `in`.srain.cube.request.JsonData

class TextMessage(jsonData: JsonData) : ChatMessage(jsonData) {
    val text: String = content

    override fun getViewType(): Int {
        return 1
    }
}
