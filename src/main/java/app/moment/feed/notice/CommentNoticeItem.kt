/*
 * Parses one comment notification: who commented, the comment text and time, and the commented
 * moment, plus avatar and thumbnail requests for the row.
 */
package app.moment.feed.notice

import com.obvovik.base.model.User
import app.moment.feed2.FeedItem
import image.AvatarParam
import app.image.ImageLoadParam
import `in`.srain.cube.request.JsonData
import app.ui.list.ViewTyped

class CommentNoticeItem(jsonData: JsonData) : ViewTyped {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val verified = jsonData.optJson("user").optString("verify") == "success"
    val commentText: String = jsonData.optJson("commentInfo").optString("text")
    val commentTime: String = jsonData.optJson("commentInfo").optString("createTimeDes")
    /**
     * Declared before imageParam, which reads it, because properties initialize top to bottom.
     */
    val feedItem = FeedItem(jsonData.optJson("feed"))

    /**
     * Image moments use type 0; every other type, including an empty one, uses 1.
     */
    override fun getViewType(): Int = if (feedItem.type != "image") 1 else 0

    val avatarParam: AvatarParam = AvatarParam.AvatarParamBuilder().apply { setUser(user, 40) }.build()
    val imageParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
        circle = true
        url = feedItem.imageUrls.firstOrNull() ?: ""
        width = 80
        height = 80
        cornerRadius = 8f
    }.build()
    /**
     * A missing flag counts as read.
     */
    val isRead = jsonData.optBoolean("isRead", true)

}
