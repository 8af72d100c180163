package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.user.model.UserProfessionItem
import `in`.srain.cube.request.JsonData

/** The answer to the profession list query: every profession with its sub-professions (data "list"). */
class ProfessionListEvent(requestTag: Any?, data: JsonData?) : BaseJsonEvent(requestTag, data ?: JsonData.newMap()) {
    val userProfessionInfo = UserProfessionInfo(jsonData)

    /** The profession list, in the server's order. */
    class UserProfessionInfo(jsonData: JsonData) {
        val professionList: List<UserProfessionItem> = jsonData.optJson("list").toArrayList().map { UserProfessionItem(it) }
    }
}
