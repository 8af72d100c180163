/*
 * Turns the response's list array into FamilyBoardItem rows, each tagged with the boardType passed
 * to this event.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

class FamilyBoardListEvent(
    requestTag: Any,
    jsonData: JsonData,
    val boardType: String
) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * Each item receives its position from convertListWith, together with this event's boardType.
     */
    val list: List<FamilyBoardItem> = ViewUtils.convertListWith(jsonData.optJson("list").toArrayList(), { json: JsonData, index: Int ->
        FamilyBoardItem(index, json, boardType)
    })
}
