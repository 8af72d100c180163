/*
 * A user card row for view type 1015: it extends BaseMessage directly, loads a 64-by-64 rounded
 * avatar from the payload url, and reports the current UserData user.
 */
package app.chat.message.bodies

import chat.message.body.BaseMessage
import app.data.UserData
import app.im.model.ChatMessage
import app.image.ImageLoadParam
import com.obvovik.base.model.User

class UserCardMessage(message: ChatMessage) : BaseMessage(message) {

    val avatarImage = ImageLoadParam.ImageLoadParamBuilder().apply {
        setWidth(64)
        setHeight(64)
        setUrl(message.payload.url)
        setCornersRadiusInDP(8f)
    }.build()

    override fun getUser(): User
        = UserData.instance.user

    override val layoutId: Int
        get() = 1015
}
