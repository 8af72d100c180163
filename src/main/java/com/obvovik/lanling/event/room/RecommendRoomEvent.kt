package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * The answer to the room recommendation query (ApiUrls.recommendRoomUrl): the [user] whose room is recommended,
 * a line about them ([userDesc]), the invitation text ([desc]) and how long the invitation stays up, in seconds.
 */
class RecommendRoomEvent(requestTag: Any?, data: JsonData) : BaseJsonEvent(requestTag, data) {
    val user: User = User.fromJson(data.optJson("user"))
    val userDesc: String = data.optString("userDesc")
    val desc: String = data.optString("desc")
    val maxCountDownSeconds: Int = data.optInt("maxCountDownSeconds")
}
