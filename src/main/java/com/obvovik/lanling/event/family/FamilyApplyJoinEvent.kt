/*
 * Parses a join-application response. When result is true and the role is a guest, the init block
 * passes chatInfo to ViewUtils.updateChatInfoList.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

class FamilyApplyJoinEvent(
    requestTag: Any,
    jsonData: JsonData,
    val role: FamilyRole
) : BaseJsonEvent(requestTag, jsonData) {
    val result = jsonData.optBoolean("result")
    val chatId = jsonData.optString("chatId")
    val chatInfo = jsonData.optJson("chatInfo")

    /**
     * This block must stay below the fields, because initializers run in order and chatInfo is
     * only set by then.
     */
    init {
        // A guest who joined gets the chat info stored right away
        if (result) {
            if (role.isGuest) {
                ViewUtils.updateChatInfoList(listOf(chatInfo))
            }
        }
    }
}
