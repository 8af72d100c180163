package com.obvovik.lanling.event.family.room

import app.family.model.UserItem
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to a user panel request (family room or chat room): the user with where they live, their
 * soliloquy and charm/generosity texts; [actionList] the buttons of the panel's action grid, [moreActionList] the
 * action keys behind its "more" button; [chatRoomId] the chat room the user panel is about (chat room panels).
 */
class RoomUserPanelEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val province: String = jsonData.optString("province")
    val city: String = jsonData.optString("city")
    val soliloquy: String = jsonData.optString("soliloquy")
    val charmDesc: String = jsonData.optString("charmDesc")
    val generosityDesc: String = jsonData.optString("generosityDesc")
    val chatRoomId: String = jsonData.optString("chatRoomId")
    val actionList: List<UserItem> = ViewUtils.convertToList(jsonData.optJson("actionList")) { UserItem(requestTag, it) }
    val moreActionList: List<String> = jsonData.optJson("moreActionList").let { keys -> (0 until keys.length()).map { keys.optString(it) } }
}
