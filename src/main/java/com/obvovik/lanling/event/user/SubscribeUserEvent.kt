package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to following a user.
 */
class SubscribeUserEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
