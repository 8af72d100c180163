/*
 * Builds a member row whose user and role are read from the same flat JSON object, unlike
 * FamilyMemberItem's nested user, with an avatar sized 54 and 8dp corners.
 */
package d.a.a.a.b.family

import com.obvovik.base.model.User
import image.AvatarParam
import common.util.ViewUtils.dp
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class MemberRoleItem(jsonData: JsonData) : ViewTyped {
    val user: User = User.fromJson(jsonData)
    val role = jsonData.optString("role")
    val avatarParams: AvatarParam = AvatarParam.AvatarParamBuilder().run {
        setUser(user, 54)
        cornerRadius = dp(8)
        build()
    }

    override fun getViewType() = 0
}
