package com.obvovik.lanling.feature.family.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A family's level: the current and next level, the prestige gathered ([currentPrestige]) and needed for the next
 * level ([nextPrestige]), and the level's badge ([levelIcon]). Serializable, as part of [Family].
 */
class FamilyLevelInfo(jsonData: JsonData) : Serializable {
    val currentLevel: Int = jsonData.optInt("currentLevel")
    val nextLevel: Int = jsonData.optInt("nextLevel")
    val currentPrestige: Long = jsonData.optDouble("currentPrestige").toLong()
    val nextPrestige: Long = jsonData.optDouble("nextPrestige").toLong()
    val levelIcon: String = jsonData.optString("levelIcon")
    /** The current prestige as the server words it in ten-thousands (e.g. "1.2万"), shown as a tag. */
    val currentPrestigeWan: String = jsonData.optString("currentPrestigeWan")
}
