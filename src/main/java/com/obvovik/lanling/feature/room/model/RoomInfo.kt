package com.obvovik.lanling.feature.room.model

import `in`.srain.cube.request.JsonData

/**
 * A voice room's editable details: cover ([icon]), name, announcement, tag name, mic mode ("MIC_MODE_QUEUE" or
 * "MIC_MODE_FREEDOM") and [showStatus] ("GENERAL_ROOM" or "SECRET_ROOM").
 */
class RoomInfo(jsonData: JsonData) {
    val roomId: String = jsonData.optString("roomId")
    val icon: String = jsonData.optString("icon")
    val name: String = jsonData.optString("name")
    val announcement: String = jsonData.optString("announcement")
    val tag: String = jsonData.optString("tag")
    val micMode: String = jsonData.optString("micMode")
    val showStatus: String = jsonData.optString("showStatus")
    /** The room's Agora channel. */
    val channelId: String = jsonData.optString("channelId")
    /** How many users wait in the mic queue. */
    val waitNumber: Int = jsonData.optInt("waitNumber")
}
