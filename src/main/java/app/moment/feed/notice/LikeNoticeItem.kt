/*
 * Parses one like notification into the liker, the liked moment, a verified flag and the like
 * time, with requests for the avatar and an 80-by-80 circular thumbnail.
 */
package app.moment.feed.notice

import com.obvovik.base.model.User
import app.moment.feed2.FeedItem
import common.util.ViewUtils
import image.AvatarParam
import app.image.ImageLoadParam
import `in`.srain.cube.request.JsonData
import app.ui.list.ViewTyped

class LikeNoticeItem(jsonData: JsonData) : ViewTyped {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val feedItem: FeedItem = FeedItem(jsonData.optJson("feed"))
    /**
     * Verified only when the user's verify text is exactly "success".
     */
    val verified = jsonData.optJson("user").optString("verify") == "success"
    val likeTime = jsonData.optJson("likeInfo").optString("updateTimeDesc")

    override fun getViewType(): Int = if (feedItem.type != "image") 1 else 0

    val avatarParam: AvatarParam = AvatarParam.AvatarParamBuilder().apply { setUser(user, 40) }.build()
    val imageParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
        circle = true
        // A moment without images gives an empty URL.
        url = feedItem.imageUrls.firstOrNull() ?: ""
        width = 80
        height = 80
        borderWidth = ViewUtils.dp(8).toInt()
    }.build()
    /**
     * Defaults to read when the flag is absent.
     */
    val isRead = jsonData.optBoolean("isRead", true)

}
