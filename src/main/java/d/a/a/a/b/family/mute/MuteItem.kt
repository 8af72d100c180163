/*
 * Represents one muted user in a family's mute list, with the mute time kept as text.
 */
package d.a.a.a.b.family.mute

import com.obvovik.base.model.User
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class MuteItem(val familyId: String, jsonData: JsonData) : ViewTyped {
    override fun getViewType() = 0
    val muteTime = jsonData.optString("muteTime")
    val user = User.fromJson(jsonData.optJson("user"))
    /**
     * Two items are equal when their users are equal, whatever their familyId or muteTime, and
     * hashCode follows the user to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true;
        }
        if (other !is MuteItem) {
            return false;
        }
        return user == other.user
    }

    override fun hashCode(): Int {
        return user.hashCode()
    }
}
