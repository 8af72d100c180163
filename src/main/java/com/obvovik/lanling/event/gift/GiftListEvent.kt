package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer with the gifts that can be sent. */
class GiftListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
