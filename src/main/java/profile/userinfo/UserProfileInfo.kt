/*
 * Parses a user profile response. The nested user object becomes a User, its verify field sets the
 * verified flag, and each infoList entry becomes a text row item.
 */
package profile.userinfo

import app.ui.list.ViewTyped
import common.util.ViewUtils
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

class UserProfileInfo(val json: JsonData) {

    init {
        json.optBoolean("hide", true)
    }

    val userJson = json.optJson("user")
    val user = User.fromJson(userJson)
    /**
     * Only the exact value "success" counts as verified; any other value, including empty, does
     * not.
     */
    val verified = userJson.optString("verify") == "success"
    val basicInfo = json.optString("basicInfoDesc")
    val infoList = ViewUtils.asList(json.optJson("infoList")).map { InfoItem(it.toString()) }

    class InfoItem(val text: String) : ViewTyped {

        override fun getViewType(): Int {
            return 0
        }
    }
}
