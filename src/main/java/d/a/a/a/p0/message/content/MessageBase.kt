/*
 * Base for room messages: each one reads the JSON "type" string and shows it in toString, and
 * subclasses supply the view type.
 */
package d.a.a.a.p0.message.content

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

abstract class MessageBase(jsonData: JsonData) : ViewTyped {

    val type = jsonData.optString("type")

    override fun toString(): String {
        return "VoiceMatchMessageBase{type='$type'}"
    }
}
