package com.obvovik.lanling.event.videocall

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The answer to the continuous-video challenge query (ApiUrls.VIDEO_CALL_CONTINUOUS_STATE): the challenge's tiers
 * ("gearInfos", each a description and whether it is reached) and today's total video call time ("duration").
 */
class VideoCallContinuousStateEvent(requestTag: Any?, data: JsonData) : BaseJsonEvent(requestTag, data) {
    val gearInfos: List<GearInfo> = data.optJson("gearInfos").toArrayList().map { GearInfo(it) }
    val duration: Int = data.optInt("duration")

    /** One tier: [gearName] describes it (e.g. "30 min"), [gearStatus] is true once reached. */
    class GearInfo(data: JsonData) {
        val gearName: String = data.optString("gearName")
        val gearStatus: Boolean = data.optBoolean("gearStatus")
    }
}
