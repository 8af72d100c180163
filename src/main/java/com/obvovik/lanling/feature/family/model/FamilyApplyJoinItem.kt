package com.obvovik.lanling.feature.family.model

import app.ui.list.ViewTyped
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * One request to join family [familyId]: the applicant ([user]), their message ([desc]) and the request's
 * [status]: "agree" or "ignore" once a manager handled it, empty while it waits.
 */
class FamilyApplyJoinItem(val familyId: String, jsonData: JsonData) : ViewTyped {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val desc: String = jsonData.optString("desc")
    var status: String = jsonData.optString("status")

    override fun getViewType() = 0
}
