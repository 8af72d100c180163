package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A manager enabled or disabled a user's voice in a voice room (server answer).
 */
class OperateUserVoiceEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
