package app.user.profile.view

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

/** One picture of a user's moments overview (the mine page and the user page show the latest few). */
class MomentItem(json: JsonData) : ViewTyped {
    val feedId: String = json.optString("feedId")
    val imageUrl: String = json.optString("url")

    override fun getViewType(): Int = 0
}
