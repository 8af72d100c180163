package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer with the gift animations not yet played. */
class GetNotPlayedGiftAnimationEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
