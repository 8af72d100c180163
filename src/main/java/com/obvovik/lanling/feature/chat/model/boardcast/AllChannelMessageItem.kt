package com.obvovik.lanling.feature.chat.model.boardcast

import `in`.srain.cube.request.JsonData

/**
 * A banner shown on every chat screen (a big gift): its images, its text, the link its click icon
 * opens and how long it stays ([countDown], seconds).
 */
class AllChannelMessageItem(json: JsonData) {
    val isFamilyAnim: Boolean = json.optBoolean("isFamilyAnim")
    val mainBg: String = json.optString("mainBg")
    val giftIcon: String = json.optString("giftIcon")
    val clickIcon: String = json.optString("clickIcon")
    val message: String = json.optString("message")
    val url: String = json.optString("url")
    val countDown: CountDown = CountDown(json.optJson("countDown"))

    /** How long the banner stays, in seconds. */
    class CountDown(json: JsonData) {
        val duration: Long = json.optInt("duration", 5).toLong()
    }
}
