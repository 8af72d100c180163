package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to a full (real-name) verification; marked failed when refused.
 */
class VerifyFullEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
