package com.obvovik.lanling.feature.family.model.room

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A family's voice room as the server sends it (the "room" object of a family answer). Serializable, so it
 * travels in the family screen's intent (extra "key_room").
 */
class Room(jsonData: JsonData) : Serializable {
    val roomId: String = jsonData.optString("roomId")
    val name: String = jsonData.optString("name")
}
