package com.obvovik.lanling.event.accost

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The answer to greeting several users at once (ApiUrls.VALRIFEN_BATCH_ACCOST). [showVerifyAndVoiceDialog]: the
 * server asks the user to verify and record a voice first.
 */
class ValriFenBatchEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val showVerifyAndVoiceDialog: Boolean = jsonData.optBoolean("showVerifyAndVoiceDialog")
}
