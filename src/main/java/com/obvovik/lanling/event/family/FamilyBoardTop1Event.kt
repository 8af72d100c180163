/*
 * Builds one FamilyBoardItem from the whole response. It also reads a banner flag, a
 * RawResponseWrapper around activityVO and a User built from owner.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import core.app.main.home.activity.model.RawResponseWrapper
import `in`.srain.cube.request.JsonData

class FamilyBoardTop1Event(
    requestTag: Any,
    jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * Uses index -1 and the fixed type girl instead of a position in a list.
     */
    val familyBoardInfo = FamilyBoardItem(-1, jsonData, "girl")
    val showOpenLuckBanner = jsonData.optBoolean("showOpenLuckBanner")
    val luckYouActivity = RawResponseWrapper(jsonData.optJson("activityVO"))
    val shaikhUser = User.fromJson(jsonData.optJson("owner"))
}
