package app.user.profile.view.model

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

/**
 * One gift of a user's gift wall: its icon, name and how many the user received.
 */
class GiftWallItem(jsonData: JsonData) : ViewTyped {
    val icon: String = jsonData.optString("icon")
    val name: String = jsonData.optString("name")
    val count: Int = jsonData.optInt("count")

    override fun getViewType(): Int = 0
}
