/*
 * Parses a family creation response into result, chatId, the new family's id and a Room built from
 * room.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.room.Room
import `in`.srain.cube.request.JsonData

class FamilyCreateEvent(
    requestTag: Any,
    jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {
    val result = jsonData.optBoolean("result")
    val chatId = jsonData.optString("chatId")

    /**
     * The id is read from inside the nested family object, not from the top level.
     */
    val familyId = jsonData.optJson("family").optString("id")
    val room = Room(jsonData.optJson("room"))

}
