package com.obvovik.lanling.event.family.edit

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The reply to a family profile edit (name, icon): [result] tells whether it was saved. */
class FamilyEditProfileEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
}
