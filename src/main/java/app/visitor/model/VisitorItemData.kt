/*
 * Parses one visitor entry from JSON. The nested user object supplies the User, the age and the
 * verify status, and the top level supplies the update time, the VIP icon URL and the chat id. The
 * init block builds the avatar load parameters and a circular 48 by 24 dp VIP icon parameter, and
 * VisitorHistoryHolder passes both to ImageLoader.
 */
package app.visitor.model

import image.AvatarParam
import app.image.ImageLoadParam
import app.ui.list.ViewTyped
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

internal class VisitorItemData(val jsonData: JsonData) : ViewTyped {

    val userJson: JsonData = jsonData.optJson("user")
    val user: User = User.fromJson(userJson)
    val age: String = userJson.optString("age")
    /**
     * This is true only for the exact string success, and any other verify value gives false.
     */
    val verified: Boolean = "success" == userJson.optString("verify")
    val updateTime: String = jsonData.optString("updateTime")
    val vipIcon: String = jsonData.optJson("vipInfo").optString("icon")
    val userAvatarParam: ImageLoadParam
    val vipIconParam: ImageLoadParam
    val chatId: String

    init {
        jsonData.optString("hideVisit") == "yes"
        var builder = AvatarParam.AvatarParamBuilder()
        builder.setUser(user, 74)
        userAvatarParam = builder.build()
        var builder2 = ImageLoadParam.ImageLoadParamBuilder()
        builder2.circle = true
        builder2.setUrl(vipIcon)
        builder2.setWidthInDP(48)
        builder2.setHeightInDP(24)
        vipIconParam = builder2.build()
        chatId = jsonData.optString("chatId")
    }

    override fun getViewType(): Int {
        return 0
    }
}
