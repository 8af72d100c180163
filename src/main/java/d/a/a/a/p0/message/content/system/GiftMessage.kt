/*
 * Turns a gift JSON message into a row of view type 400 whose content is an HTML string. The
 * string holds the level padding, then the text between non-breaking spaces, then an img tag for
 * the gift icon. The sender is looked up in the tracker by the gift's fromUid. The level fields
 * follow the same rules as in ChatMessage.
 */
package d.a.a.a.p0.message.content.system

import app.data.UserManager.UnreadTracker
import app.client.chat.model.message.ChatMessageConstants
import d.a.a.a.p0.message.content.MessageBase
import common.util.ViewUtils
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData
import java.util.Locale

class GiftMessage(jsonData: JsonData) : MessageBase(jsonData) {

    override fun getViewType(): Int = 400

    val attrsJson = jsonData.optJson(ChatMessageConstants.ATTRS_KEY)

    val text = jsonData.optString("text")

    val giftInfo = attrsJson.optJson("giftInfo")

    val sender: User = UnreadTracker.getUser(giftInfo.optString("fromUid"))

    private val vip = VipInfo(attrsJson.optJson("vipInfo"))

    val generosityLevel = attrsJson.optInt("generosityLevel")

    val charmLevel = attrsJson.optInt("charmLevel")

    val levelLabel = StringBuilder("Lv.")
        .append(if (sender.isMale) generosityLevel else charmLevel)
        .toString()

    val hasLevel = generosityLevel > 0 || charmLevel > 0

    /**
     * The content is built as HTML, so the padding uses &nbsp; entities to stop it from collapsing
     * into one space.
     */
    val content = StringBuilder().apply {
        if (hasLevel) {
            // pad the start by twice the level label's length
            for (x in 0..levelLabel.length * 2) {
                append("&nbsp;")
            }
        }
        append("&nbsp;").append(text).append("&nbsp;")
        val icon: String = giftInfo.optString("icon")
        val width = ViewUtils.dp(24).toInt()
        val height = ViewUtils.dp(24).toInt()
        // The src is built as icon_mb<w>x<h>mb from the 24dp size in pixels, for example 72x72
        // where 24dp is 72px. The fixed locale keeps %d in plain ASCII digits.
        val imgTag = String.format(
            "<img src='%s'/>",
            String.format(Locale.CHINA, "%s_mb%dx%dmb", icon, width, height)
        )
        append(imgTag)
    }
}
