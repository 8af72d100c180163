package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to following a user.
 */
class SubscribeUserEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /** True when the answer says the user is now followed (false after an unfollow). */
    val subscribe: Boolean = jsonData.optBoolean("subscribe")
}
