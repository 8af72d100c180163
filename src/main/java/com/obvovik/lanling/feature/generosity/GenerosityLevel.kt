package com.obvovik.lanling.feature.generosity

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** A generosity level the user reached by giving gifts: its [level] and what it is called ([desc]). */
class GenerosityLevel(jsonData: JsonData) : Serializable {
    val level: Int = jsonData.optInt("level")
    val desc: String = jsonData.optString("desc")
}
