package com.obvovik.lanling.event.ontv

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to the "show me on TV" setting: [showOnTV] is the state it now keeps.
 */
class OnTVSettingEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val showOnTV: Boolean = jsonData.optBoolean("showOnTV")
}
