package com.obvovik.lanling.event.family.edit

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The announcement written for a family being created: the [announcement] to show (check isFailed first). */
class FamilyCreateAnnouncementEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val announcement: String = jsonData.optString("announcement")
}
