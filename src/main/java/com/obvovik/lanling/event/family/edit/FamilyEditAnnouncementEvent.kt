package com.obvovik.lanling.event.family.edit

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The reply to a family announcement edit: the [announcement] now shown (check isFailed first). */
class FamilyEditAnnouncementEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val announcement: String = jsonData.optString("announcement")
}
