/*
 * Builds a welcome row of view type 200 from the sender looked up by uid: the name, one space,
 * then a suffix from a string resource.
 */
package d.a.a.a.p0.message.content.system

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.data.UserManager.UnreadTracker
import d.a.a.a.p0.message.content.MessageBase
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

class WelcomeMessage(jsonData: JsonData) : MessageBase(jsonData) {

    override fun getViewType(): Int = 200

    val subtype: String = jsonData.optString("subtype")

    val senderUid: String = jsonData.optString("senderUid")

    val sender: User = UnreadTracker.getUser(senderUid)

    val content: CharSequence = SpannableString("${sender.name} ${ViewUtils.getString(R.string.room_message_system_welcome_suffix)}").apply {
        // Only the name is colored: for the name "Ann" the span covers 0 to 3, which leaves the
        // space and the suffix in the default color.
        setSpan(
            ForegroundColorSpan(ViewUtils.getColor(R.color.chatroom_message_highlight)),
            0,
            sender.name.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}
