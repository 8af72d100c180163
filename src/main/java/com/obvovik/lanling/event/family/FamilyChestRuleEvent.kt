/*
 * Holds the rule title and text strings, read once from the response when the event is built.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 *  规则详情
 */
class FamilyChestRuleEvent(
        requestTag: Any,
        jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {

    val title = jsonData.optString("title")// 标题
    val text = jsonData.optString("text")// 文本


}
