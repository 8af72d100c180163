package com.obvovik.lanling.event.accost

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData

/**
 * The answer to a video greeting (ApiUrls.VALRIFEN_SINGLE_RECOMMEND): the [user] to call (nobody when none is
 * free) and the [callParams] of the call to them.
 */
class ValriFenSingleRecommendEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val callParams: CallParams = CallParams.fromJson(jsonData.optJson("callParams"))
}
