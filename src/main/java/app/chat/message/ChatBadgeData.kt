package app.chat.message

import `in`.srain.cube.request.JsonData

/** The reward badge a message may carry ("rewardInfo" in its attrs); empty when it has none. */
class ChatBadgeData(val json: JsonData) {
    val icon: String = json.optString("icon")
    val text: String = json.optString("text")
}
