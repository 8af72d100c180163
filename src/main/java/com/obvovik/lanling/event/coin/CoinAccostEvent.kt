package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a coin accost (a paid greeting sent to another user, post "to": that user's uid). */
class CoinAccostEvent(requestTag: Any?, data: JsonData?) : BaseJsonEvent(requestTag, data ?: JsonData.newMap())
