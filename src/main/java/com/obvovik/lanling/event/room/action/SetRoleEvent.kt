package com.obvovik.lanling.event.room.action

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A user's role in the room was set (server answer).
 */
class SetRoleEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
