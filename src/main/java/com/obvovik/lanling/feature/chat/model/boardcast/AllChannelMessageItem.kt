package com.obvovik.lanling.feature.chat.model.boardcast

import com.obvovik.base.utils.time.CountDown
import `in`.srain.cube.request.JsonData

/**
 * One all-channel broadcast (a big gift, a family event): its background, gift and click icons, the text, and how
 * long the banner stays on screen.
 */
class AllChannelMessageItem(jsonData: JsonData) {
    val isFamilyAnim: Boolean = jsonData.optBoolean("isFamilyAnim")
    val mainBg: String = jsonData.optString("mainBg")
    val giftIcon: String = jsonData.optString("giftIcon")
    val clickIcon: String = jsonData.optString("clickIcon")
    val message: String = jsonData.optString("message")
    val countDown: CountDown = CountDown.createFromJson(jsonData.optJson("countDown"))
}
