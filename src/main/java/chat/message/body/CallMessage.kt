/*
 * Builds the body of a call message. It reads the call type and duration from the message
 * attributes, then turns them once, at construction, into a localized line held in the mutable
 * callText; changing callType or callDuration later does not update it.
 */
package chat.message.body

import android.text.TextUtils
import common.util.ViewUtils as AppContext
import app.im.model.ChatMessage
import common.collection.CollectionUtils
import com.normevo.aiyu.R

class CallMessage internal constructor(message: ChatMessage) : BaseMessage(message) {

    val callType: String = attrs.optString("type")
    val callDuration: Long = attrs.optInt("callDuration").toLong()
    var callText: String

    override val layoutId: Int get() {
        return 1009
    }

    init {
        this.callText = when {
            TextUtils.equals(callType, "cancel") -> AppContext.getString(R.string.chat_message_call_cancel)
            TextUtils.equals(callType, "reject") -> AppContext.getString(R.string.chat_message_call_reject)
            else -> {
                AppContext.getString(R.string.chat_message_call_duration, CollectionUtils.formatDuration(this.callDuration))
            }
        }
    }
}
