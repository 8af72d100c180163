package com.obvovik.lanling.event.chatroom

import com.obvovik.base.event.BaseJsonEvent
import family.info.FamilyChatData
import `in`.srain.cube.request.JsonData

/** The answer to entering a chat room (ApiUrls.CHATROOM_ENTER): the room, the user and the user's mute. */
class ChatroomEnterEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val chatroomEnterModel = FamilyChatData(jsonData)
}
