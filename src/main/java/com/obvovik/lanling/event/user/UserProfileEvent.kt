package com.obvovik.lanling.event.user

import app.shared.main.feature.profile.model.UserProfile
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a profile query: the user's full profile (data "profile", shaped as the profile submit answers it). */
class UserProfileEvent(requestTag: Any?, data: JsonData?) : BaseJsonEvent(requestTag, data ?: JsonData.newMap()) {
    val profile = UserProfile(jsonData.optJson("profile"))
}
