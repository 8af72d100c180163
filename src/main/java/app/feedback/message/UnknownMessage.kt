/*
 * A chat message with view type -1 that keeps the raw content as its text.
 */
package app.feedback.message

import `in`.srain.cube.request.JsonData

class UnknownMessage(jsonData: JsonData) : ChatMessage(jsonData) {
    val text: String = content


    override fun getViewType(): Int {
        return -1
    }
}
