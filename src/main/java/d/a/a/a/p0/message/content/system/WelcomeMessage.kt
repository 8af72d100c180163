package d.a.a.a.p0.message.content.system

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.client.base.provider.UnreadTracker
import d.a.a.a.p0.message.content.MessageBase
import app.toolkit.android.ui.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

class WelcomeMessage(jsonData: JsonData) : MessageBase(jsonData) {

    override val viewType: Int
        get() = 200

    val subtype: String = jsonData.optString("subtype")

    val senderUid: String = jsonData.optString("senderUid")

    val sender: User = UnreadTracker.getUser(senderUid)

    val content: CharSequence = SpannableString("${sender.name} ${ViewUtils.getString(R.string.room_message_system_welcome_suffix)}").apply {
        // Only the sender's name is coloured, while the space and welcome suffix keep the default
        // colour. The end offset is name.length because the name starts at 0.
        setSpan(
            ForegroundColorSpan(ViewUtils.getColor(R.color.chatroom_message_highlight)),
            0,
            sender.name.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}
