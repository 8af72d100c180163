package com.obvovik.lanling.feature.family.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A family's settings as its profile carries them: whether guests may enter ([guestAccessible]). Serializable, so
 * the settings page gets it as an argument.
 */
class FamilySetting(val guestAccessible: Boolean) : Serializable {
    companion object {
        fun parse(jsonData: JsonData) = FamilySetting(jsonData.optBoolean("guestAccessible"))
    }
}
