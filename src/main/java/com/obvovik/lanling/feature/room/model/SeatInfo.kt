package com.obvovik.lanling.feature.room.model

import app.data.UserManager
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * One seat of a voice room: who sits there (User.NOBODY for a free seat), the seat's label, the sitter's charm
 * and whether the sitter is muted. [isSpeaking] is local state, set from the audio volume reports.
 */
class SeatInfo(val roomId: String, private val jsonData: JsonData) {
    val user: User = if (jsonData.has("user")) User.fromJson(jsonData.optJson("user")) else User.NOBODY
    val name: String = jsonData.optString("name")
    val charm: Int = jsonData.optInt("charm")
    val charmDesc: String = jsonData.optString("charmDesc")
    val muteStatus: Boolean = jsonData.optBoolean("muteStatus")
    var isSpeaking = false

    // The sitter is a user the app has met: a message they send in the room finds them by uid (its sender).
    init {
        UserManager.userTracker.track(user)
    }

    /** The same seat: same room and same seat label. */
    fun isSameItem(other: SeatInfo?): Boolean = other != null && other.roomId == roomId && other.name == name

    /** Nothing shown on the seat differs. */
    fun isSameItemContent(other: SeatInfo?): Boolean = other != null && other.user.uid == user.uid &&
            other.charm == charm && other.charmDesc == charmDesc && other.muteStatus == muteStatus &&
            other.isSpeaking == isSpeaking && other.user.name == user.name && other.user.avatar == user.avatar

    /** A copy that shares nothing with this seat, speaking state included. */
    fun deepCopy(): SeatInfo = SeatInfo(roomId, JsonData.create(jsonData.toString())).also { it.isSpeaking = isSpeaking }
}
