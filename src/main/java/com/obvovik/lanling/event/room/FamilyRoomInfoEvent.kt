package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.family.model.Family

/**
 * The family a voice room belongs to (an empty family when it belongs to none).
 */
class FamilyRoomInfoEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val familyInfo = Family(jsonData.optJson("familyInfo"))
}
