package com.obvovik.lanling.event.room.action

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A user was put off their seat (server answer).
 */
class KickOutSeatEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
