/*
 * Wraps one audience entry from JSON as a list row of view type 0. The nested "user" object is
 * read once, and the user model, age and avatar parameters are all derived from it.
 */
package d.a.a.a.p0.message

import image.AvatarParam
import com.obvovik.base.model.User
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

open class AudienceItem(jsonData: JsonData) : ViewTyped {

    override fun getViewType(): Int = 0

    var expanded = false

    val userJson = jsonData.optJson("user")

    val user: User = User.fromJson(userJson)

    val age = userJson.optString("age")

    val verifyText = jsonData.optString("verify")

    /**
     * Avatar parameters at size 56, with the verify badge flag set before build().
     */
    val profile = AvatarParam.AvatarParamBuilder().apply {
        setUser(user, 56)
        hasVerifyBadge = true
    }.build()
}
