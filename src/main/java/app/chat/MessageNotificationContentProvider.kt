package app.chat

import app.cache.model.LastContent
import app.callback.Transform
import app.im.MessageType
import app.im.model.ChatMessage
import com.normevo.aiyu.R
import common.util.ViewUtils

/** What the in-app message bar says for a message: its text, or the kind of message when it has none. */
class MessageNotificationContentProvider : Transform<ChatMessage, LastContent> {

    override fun invoke(input: ChatMessage): LastContent {
        val content = LastContent()
        content.text = input.payload.text.ifEmpty {
            ViewUtils.getString(
                when (input.payload.type) {
                    MessageType.IMAGE, MessageType.STICKER -> R.string.im_content_image
                    MessageType.VOICE -> R.string.im_content_voice
                    MessageType.VIDEO -> R.string.im_content_video
                    MessageType.GIFT -> R.string.im_content_gift
                    else -> R.string.im_content_other
                }
            )
        }
        return content
    }
}
