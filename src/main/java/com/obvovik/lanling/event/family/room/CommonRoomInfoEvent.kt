package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer to an action in a family's voice room (a mic queue action): the room as it is now. */
class CommonRoomInfoEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
