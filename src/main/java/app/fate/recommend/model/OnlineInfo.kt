package app.fate.recommend.model

import `in`.srain.cube.request.JsonData

/**
 * A user's presence as the server sends it: [online] now, and [desc], the text shown for it ("在线", "3分钟前").
 */
data class OnlineInfo(val online: Boolean, val desc: String) {
    constructor(jsonData: JsonData) : this(jsonData.optBoolean("online"), jsonData.optString("desc"))
}
