package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.room.model.SelfInfo

/**
 * The user followed or unfollowed the room; carries their standing in it as it is now.
 */
class RoomFollowEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val selfInfo = SelfInfo(jsonData)
}
