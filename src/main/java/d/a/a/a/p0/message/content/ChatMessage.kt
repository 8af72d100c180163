/*
 * Turns a chat JSON message into a row of view type 1 with a styled line: optional level padding,
 * the sender's name in the highlight color, then the text. The sender is looked up in the tracker
 * by senderUid, while the VIP and level data come from the attrs object. levelLabel and hasLevel
 * are exposed next to content, and the padding length follows the label length.
 */
package d.a.a.a.p0.message.content

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.data.UserManager.UnreadTracker
import app.client.chat.model.message.ChatMessageConstants
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData

class ChatMessage(jsonData: JsonData) : MessageBase(jsonData) {

    override fun getViewType(): Int = 1

    val attrsJson = jsonData.optJson(ChatMessageConstants.ATTRS_KEY)

    val text = jsonData.optString("text")

    val subtype: String = jsonData.optString("subtype")

    val senderUid: String = jsonData.optString("senderUid")

    val sender: User = UnreadTracker.getUser(senderUid)

    val vip = VipInfo(attrsJson.optJson("vipInfo"))

    val generosityLevel = attrsJson.optInt("generosityLevel")

    val charmLevel = attrsJson.optInt("charmLevel")

    /**
     * Males show the generosity level and all others the charm level, so a male with
     * generosityLevel 12 gets "Lv.12".
     */
    val levelLabel = StringBuilder("Lv.")
        .append(if (sender.isMale) generosityLevel else charmLevel)
        .toString()

    val hasLevel = generosityLevel > 0 || charmLevel > 0

    val content = SpannableStringBuilder().apply {
        if (generosityLevel > 0 || charmLevel > 0) {
            // pad the start by twice the level label's length
            for (x in 0..levelLabel.length * 2) {
                append(" ")
            }
        }
        append(" ")
        // The span starts after the padding and the separator space, so only the name and the
        // colon are colored. Text appended afterwards stays plain because the span is exclusive at
        // both ends.
        val start = this.length
        append("${sender.name}：")
        setSpan(
            ForegroundColorSpan(ViewUtils.getColor(R.color.chatroom_message_highlight)),
            start,
            this.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        append(text)
    }

}
