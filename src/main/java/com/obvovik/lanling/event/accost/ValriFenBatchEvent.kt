package com.obvovik.lanling.event.accost

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to greeting the chosen users at once (ApiUrls.VALRIFEN_BATCH_ACCOST). */
class ValriFenBatchEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
