/*
 * Turns one active-user JSON object into a single-type list row: the parsed user, a size-40 avatar
 * request and the activeTime text.
 */
package app.moment.feed.card

import com.obvovik.base.model.User
import image.AvatarParam
import `in`.srain.cube.request.JsonData
import app.ui.list.ViewTyped

class ActiveUserItem(jsonData: JsonData) : ViewTyped {
    val user: User = User.fromJson(jsonData)
    val avatarParam: AvatarParam = AvatarParam.AvatarParamBuilder().apply { setUser(user, 40) }.build()
    val activeTime: String = jsonData.optString("activeTime")

    override fun getViewType(): Int = 0
}
