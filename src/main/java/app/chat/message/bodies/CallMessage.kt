/*
 * Turns a call record's attributes into the one line of text that a call row shows, under view
 * type 1010.
 */
package app.chat.message.bodies

import android.text.TextUtils
import common.collection.CollectionUtils
import app.im.model.ChatMessage
import common.util.ViewUtils
import com.normevo.aiyu.R

class CallMessage(message: ChatMessage) : BaseRichMessage(message) {

    val callType = attrs.optString("type")
    val callDuration = attrs.optInt("callDuration").toLong()
    /**
     * Computed once at construction: the type "cancel" or "reject" picks a fixed string, and any
     * other type shows callDuration formatted by formatDuration.
     */
    var displayText = if (TextUtils.equals(callType, "cancel")) {
        ViewUtils.getString(R.string.chat_message_call_cancel)
    } else if (TextUtils.equals(callType, "reject")) {
        ViewUtils.getString(R.string.chat_message_call_reject)
    } else {
        ViewUtils.getString(R.string.chat_message_call_duration, CollectionUtils.formatDuration(callDuration))
    }

    override val layoutId: Int
        get() = 1010
}
