/*
 * Builds a feed row from a JSON object holding a user and a moment. User fields come from the
 * nested "user" object, the moment from "feed", and a VIP badge from "vipInfo". sourceTag is kept
 * unchanged, and hasUnread starts false and is the only mutable field.
 */
package app.moment.feed2

import com.obvovik.base.model.User
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import image.AvatarParam
import app.image.ImageLoadParam
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import app.ui.list.ViewTyped

class FeedUserItem(jsonData: JsonData, val sourceTag: String) : ViewTyped {
    val showAccost: Boolean = jsonData.optBoolean("showAccost")
    /**
     * Must stay above the fields that read it, since properties initialize in declaration order.
     */
    private val userJson = jsonData.optJson("user")
    val voiceRoom: Boolean = userJson.optBoolean("voiceRoom")
    val user: User = User.fromJson(userJson)
    val soliloquy: String = userJson.optString("soliloquy")
    val age = userJson.optString("age")
    val verified: Boolean = userJson.optString("verify") == "success"
    val userTag = userJson.optString("userTag")
    val vipIcon = jsonData.optJson("vipInfo").optString("icon")
    val feed: FeedItem = FeedItem(jsonData.optJson("feed"))

    val avatarParam: AvatarParam = AvatarParam.AvatarParamBuilder().apply { setUser(user, 54) }.build()
    /**
     * Loads the vipIcon URL as a 48-by-24 dp circular image.
     */
    val avatarImageParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
        circle = true
        url = vipIcon
        widthInDP = 48
        heightInDP = 24
    }.build()
    val tag = jsonData.optString("tag")

    val topics: List<FeedTopicItem> = ViewUtils.convertToList(jsonData.optJson("topics")) { item: JsonData -> FeedTopicItem(item) }

    var hasUnread = false
    override fun getViewType(): Int = 0
}
