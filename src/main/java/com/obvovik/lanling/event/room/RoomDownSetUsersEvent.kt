package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import common.util.ViewUtils
import d.a.a.a.p0.message.DownSeatInfo
import d.a.a.a.p0.message.UserItem
import `in`.srain.cube.request.JsonData

/** The users in a voice room who are not on a seat, as the server answered. */
class RoomDownSetUsersEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val list: List<UserItem> = ViewUtils.convertToList(jsonData.optJson("list"), DownSeatInfo.UserMapper)
}
