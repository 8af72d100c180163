package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to binding a withdrawal account (WithdrawBindInfoActivity); marked failed when refused.
 */
class CoinBindPayAccountEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
