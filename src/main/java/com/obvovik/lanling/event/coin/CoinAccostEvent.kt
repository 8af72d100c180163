package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to a coin greeting ("accost") sent to a user.
 */
class CoinAccostEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
