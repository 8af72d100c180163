package com.obvovik.lanling.event.chat.intimacy

import com.obvovik.base.event.EventWithRequestTag
import com.obvovik.lanling.feature.chat.model.intimacy.DialogContent
import `in`.srain.cube.request.JsonData

/**
 * The answer to an intimacy check for an action ([where], an IntimacyData.WHERE type): [pass] when
 * the intimacy is enough, else the [dialog] to explain why not.
 */
class CheckIntimacyEvent(requestTag: Any?, data: JsonData) : EventWithRequestTag(requestTag) {
    val pass: Boolean = data.optBoolean("pass")
    val where: String = data.optString("where")
    val dialog: DialogContent = DialogContent(data.optJson("dialog"))
}
