package com.obvovik.lanling.feature.serverpush.event

import com.obvovik.base.push.core.BasePush
import `in`.srain.cube.request.JsonData

/** A prize won, pushed by the server; [winId] ("winId") names the win. */
class PrizePush(jsonData: JsonData) : BasePush(jsonData) {
    val winId: String = jsonData.optString("winId")
}
