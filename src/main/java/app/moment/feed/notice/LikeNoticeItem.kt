package app.moment.feed.notice

import com.obvovik.base.model.User
import app.moment.feed2.FeedItem
import util.ViewUtils
import image.AvatarParam
import image.ImageLoadParam
import `in`.srain.cube.request.JsonData
import app.ui.list.ViewTyped

class LikeNoticeItem(jsonData: JsonData) : ViewTyped {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val feedItem: FeedItem = FeedItem(jsonData.optJson("feed"))
    val verified = jsonData.optJson("user").optString("verify") == "success"
    /**
     * Read from "updateTimeDesc" under likeInfo, unlike the "createTimeDes" keys elsewhere.
     */
    val likeTime = jsonData.optJson("likeInfo").optString("updateTimeDesc")

    override val viewType: Int
        get() = if (feedItem.type != "image") 1 else 0

    val avatarParam: AvatarParam = AvatarParam.AvatarParamBuilder().apply { setUser(user, 40) }.build()
    val imageParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
        circle = true
        url = feedItem.imageUrls.firstOrNull() ?: ""
        widthPx = 80
        heightPx = 80
        borderWidth = ViewUtils.dpToPx(8)
    }.build()
    /**
     * A missing flag counts as read.
     */
    val isRead = jsonData.optBoolean("isRead", true)

}
