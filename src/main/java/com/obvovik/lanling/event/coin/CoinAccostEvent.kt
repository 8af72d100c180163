package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a greeting paid in coins (ApiUrls.coinAccostUrl). */
class CoinAccostEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
