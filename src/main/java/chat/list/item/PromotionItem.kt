/*
 * A promotion row of view type 7 from JSON; corner, term and visible come from the nested payLoad
 * object.
 */
package chat.list.item

import `in`.srain.cube.request.JsonData

class PromotionItem(jsonData: JsonData) : ConversationItem() {

    override fun getViewType(): Int {
        return 7
    }

    val name = jsonData.optString("name")
    val icon = jsonData.optString("icon")
    val type = jsonData.optString("type")
    val payload = jsonData.optJson("payLoad")
    val corner = payload.optString("corner")
    val term = payload.optString("term")
    val visible = payload.optBoolean("visible")
}
