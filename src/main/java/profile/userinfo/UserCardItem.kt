/*
 * Turns a user card JSON entry into a list item holding its icon URL, its type and a countdown
 * built from the nested countDown object.
 */
package profile.userinfo

import app.ui.list.ViewTyped
import com.obvovik.base.utils.time.CountDown
import `in`.srain.cube.request.JsonData

class UserCardItem(val json: JsonData) : ViewTyped {
    val iconUrl = json.optString("iconUrl")
    val type = json.optString("type")
    val countDown = CountDown.createFromJson(json.optJson("countDown"))

    override fun getViewType(): Int {
        return 0
    }
}
