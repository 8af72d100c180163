/*
 * Copies a video message's duration and local path or URL from its payload once, at construction,
 * with a fixed layout id.
 */
package chat.message.body

import app.im.model.ChatMessage

class VideoMessage internal constructor(message: ChatMessage) : BaseMessage(message) {

    val duration: Int
    val localPath: String

    init {
        val payload = message.payload
        this.duration = payload.duration
        this.localPath = payload.localPathOrUrlForMedia
    }

    override val layoutId: Int get() {
        return 1005
    }
}
