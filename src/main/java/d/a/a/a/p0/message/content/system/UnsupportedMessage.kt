/*
 * Fallback row of view type 300; its text comes from the JSON or, when that is absent, from a
 * fixed placeholder.
 */
package d.a.a.a.p0.message.content.system

import d.a.a.a.p0.message.content.MessageBase
import `in`.srain.cube.request.JsonData

class UnsupportedMessage(jsonData: JsonData) : MessageBase(jsonData) {

    override fun getViewType(): Int = 300

    val text = jsonData.optString("text", "[暂时不支持该消息]")
}
