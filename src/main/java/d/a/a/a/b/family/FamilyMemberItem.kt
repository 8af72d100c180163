/*
 * Holds one family member row parsed from JSON. Most profile fields come from the nested user
 * object, while online and mute state come from the top level. selected, pinned and role are
 * mutable, so list screens can change them after parsing.
 */
package d.a.a.a.b.family

import app.fate.recommend.model.OnlineInfo
import app.ui.list.ViewTyped
import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import image.AvatarParam
import common.util.ViewUtils.dp
import `in`.srain.cube.request.JsonData

open class FamilyMemberItem(jsonData: JsonData, val familyId: String, val myRole: FamilyRole) : ViewTyped {
    var selected = false
    var pinned = false
    val userJsonData = jsonData.optJson("user")
    val user: User = User.fromJson(userJsonData)
    val age = userJsonData.optString("age")
    var role = userJsonData.optString("role")
    val verified = userJsonData.optBoolean("verified")
    val owner = userJsonData.optBoolean("owner")
    val onlineInfo = OnlineInfo(jsonData.optJson("onlineInfo"))
    /**
     * Missing prestige or generosity level reads as 0.
     */
    val prestige = userJsonData.optInt("prestige", 0)
    val generosityLevel = userJsonData.optInt("generosityLevel", 0)
    val avatarParams: AvatarParam = AvatarParam.AvatarParamBuilder().run {
        setUser(user, 54)
        cornerRadius = dp(8)
        build()
    }
    val muted = jsonData.optBoolean("muted")
    /**
     * Built from the mutedCountDown key and typed nullable, so callers must check it before use.
     */
    val muteCountDown: CountDown? = CountDown.createFromJson(jsonData.optJson("mutedCountDown"))

    /**
     * Plain members use 0; subclasses override this to choose another row layout.
     */
    override fun getViewType(): Int
        = 0
}
