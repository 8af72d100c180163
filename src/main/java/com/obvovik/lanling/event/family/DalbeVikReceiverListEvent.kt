/*
 * Builds the receiver list from the response's list array when the event is constructed.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import d.a.a.a.b.family.FamilyMemberItem
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

/**
 * 家族礼物接收人列表
 */
class DalbeVikReceiverListEvent(
        requestTag: Any,
        jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {

    /**
     * Each item gets an empty second argument and FamilyRole.NONE, so no member role is taken from
     * this response.
     */
    val list: List<FamilyMemberItem> = ViewUtils.mapList(jsonData.optJson("list").toArrayList()) { it: JsonData ->
            FamilyMemberItem(it, "", FamilyRole.NONE)
    }

}
