package com.obvovik.lanling.event.room.queue

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A manager put a waiting user on a seat or out of the mic queue (server answer). */
class ModifySetSeatEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
