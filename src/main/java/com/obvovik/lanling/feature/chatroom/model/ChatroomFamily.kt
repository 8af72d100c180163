/*
 * Holds a chatroom family's name, id, chat id and icon, read once from JSON, and keeps the source
 * JSON for any other fields.
 */
package com.obvovik.lanling.feature.chatroom.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

class ChatroomFamily(jsonData: JsonData) : Serializable {
    val name: String = jsonData.optString("name")

    val id: String = jsonData.optString("id")

    val chatId: String = jsonData.optString("chatId")

    val icon: String = jsonData.optString("icon")
    val jsonData: JsonData = jsonData


}
