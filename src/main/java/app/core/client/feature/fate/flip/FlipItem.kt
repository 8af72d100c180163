package app.core.client.feature.fate.flip

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * One page of the fate tab's "on TV" flipper: a user who is on TV ([onTv]) with the line shown for them, and how
 * long the page counts down ([countDownSeconds]).
 */
class FlipItem(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val text: String = jsonData.optString("text")
    val countDownSeconds: Int = jsonData.optInt("countDownSeconds")
    val onTv: Boolean = jsonData.optBoolean("onTv")
}
