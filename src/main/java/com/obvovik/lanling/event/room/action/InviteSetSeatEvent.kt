package com.obvovik.lanling.event.room.action

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A user was invited to a seat (server answer).
 */
class InviteSetSeatEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
