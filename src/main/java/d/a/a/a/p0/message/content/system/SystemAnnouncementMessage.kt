/*
 * Builds a system announcement row of view type 500 by formatting the text into a string resource
 * and coloring everything before the text.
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

class SystemAnnouncementMessage(jsonData: JsonData) : MessageBase(jsonData) {

    override fun getViewType(): Int = 500

    val senderUid: String = jsonData.optString("senderUid")

    val sender: User = UnreadTracker.getUser(senderUid)

    val text = jsonData.optString("text")

    val content: CharSequence = SpannableString(
        ViewUtils.getString(
            R.string.room_message_system_announcement,
            text
        )
    ).apply {
        // The end index treats the text as the last characters: if the result is "Notice: hi", 10
        // minus 2 colors 0..8. An empty text colors the whole string.
        setSpan(
            ForegroundColorSpan(ViewUtils.getColor(R.color.chatroom_message_highlight)),
            0,
            this.length - text.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}
