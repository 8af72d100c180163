package com.obvovik.lanling.event.checkin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to the check-in request of the check-in dialog (posted failed too).
 */
class CheckInEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
