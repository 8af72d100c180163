package com.obvovik.lanling.feature.room.model

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * The signed-in user's standing in a voice room: [role] ("owner", "member", ...), [position] in the family
 * ("ordinary", ...), [positionInfo] on the mic ("announcer", "audience", "admin"), whether the room is followed,
 * and whether the user muted themselves or was banned from speaking.
 */
class SelfInfo(jsonData: JsonData) : Serializable {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val role: String = jsonData.optString("role")
    val position: String = jsonData.optString("position")
    val positionInfo: String = jsonData.optString("positionInfo")
    val follow: Boolean = jsonData.optBoolean("follow")
    val muteStatus: Boolean = jsonData.optBoolean("muteStatus")
    val banVoiceStatus: Boolean = jsonData.optBoolean("banVoiceStatus")
}
