package com.obvovik.lanling.event.room.action

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A user was put out of the room (server answer).
 */
class KickOutRoomEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
