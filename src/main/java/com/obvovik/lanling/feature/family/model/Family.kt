package com.obvovik.lanling.feature.family.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A family as the server sends it: its [id], the id of its group chat ([chatId]), name, icon and announcement.
 * Serializable, so it travels in intents; the announcement changes when a manager edits it.
 */
class Family(jsonData: JsonData) : Serializable {
    val id: String = jsonData.optString("id")
    val chatId: String = jsonData.optString("chatId")
    val name: String = jsonData.optString("name")
    val icon: String = jsonData.optString("icon")
    var announcement: String = jsonData.optString("announcement")
    /** The family's level and prestige. */
    val familyInfo: FamilyLevelInfo = FamilyLevelInfo(jsonData.optJson("familyInfo"))
    /** The medal shown beside the family in the rankings (empty: none). */
    val medalIcon: String = jsonData.optString("medalIcon")
    /** How many members the family has. */
    val memberNum: Int = jsonData.optInt("memberNum")
}
