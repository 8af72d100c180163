/*
 * Parses a user-comment row. The top-level "user" is the row's user, with a size-40 avatar, while
 * the nested "comment" object becomes a FeedComment whose own "user" fills replyTo; the row always
 * has view type 0.
 */
package app.moment.feed.card

import com.obvovik.base.model.User
import app.moment.feed2.FeedComment
import image.AvatarParam
import `in`.srain.cube.request.JsonData
import app.ui.list.ViewTyped

class UserCommentItem(jsonData: JsonData) : ViewTyped {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val comment: FeedComment
    val avatarParam: AvatarParam = AvatarParam.AvatarParamBuilder().apply { setUser(user, 40) }.build()

    init {
        val commentJson = jsonData.optJson("comment")
        comment = FeedComment(
            commentJson.optString("id"),
            commentJson.optString("text"),
            User.fromJson(commentJson.optJson("user")),
            commentJson.optString("createTimeDes")
        )
    }

    override fun getViewType(): Int = 0
}
