package com.obvovik.lanling.event.privilege

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to a change of the VIP privilege switches (hide distance, hide visits).
 */
class PrivilegeSettingEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
