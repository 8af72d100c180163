package app.chat.intent

import app.data.UserManager
import app.entity.Conversation
import com.obvovik.base.model.User
import im.ChatToken
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * What an open chat screen shows: the chat, its peer (for a one-to-one chat), its title, where it
 * was opened from ([chatExtra]) and the message to show first ([chatSubtitle], a message id).
 */
class ChatIntentModel : Serializable {

    lateinit var chatToken: ChatToken

    /** The peer of a one-to-one chat; null for group and family chats. */
    var user: User? = null

    var chatTitle: String? = null

    /** The id of the message the list opens at; empty to open at the newest. Cleared once used. */
    var chatSubtitle: String? = null

    /** Where the chat was opened from ("chat", "helper", a screen name...). */
    var chatExtra: String? = null

    /** "SINGLE", "GROUP", "FAMILY", or "UNKNOWN" while no conversation exists yet. */
    var conversationType: String = "UNKNOWN"

    /** The conversation's extra data. */
    var extraData: JsonData = JsonData.newMap()

    val isSingle: Boolean
        get() = conversationType == "SINGLE" || conversationType == "UNKNOWN"

    fun isFamily(): Boolean = conversationType == "FAMILY"

    fun isFamilyChat(): Boolean = isFamily()

    fun isPrivateChat(): Boolean = isSingle

    /** A one-to-one chat with a known user. */
    fun isUserChat(): Boolean = isSingle && user != null && conversationType == "SINGLE"

    companion object {
        /** The model of an existing conversation. */
        @JvmStatic
        fun fromConversation(conversation: Conversation): ChatIntentModel {
            val model = ChatIntentModel()
            model.chatToken = ChatToken(conversation.chatId, conversation.toUid ?: "")
            model.conversationType = conversation.type ?: "SINGLE"
            model.extraData = if (conversation.ext.isNullOrEmpty()) JsonData.newMap() else JsonData.create(conversation.ext)
            if (model.conversationType == "SINGLE") {
                val user = UserManager.UnreadTracker.getUser(conversation.toUid.ifEmpty { conversation.chatId })
                model.user = user
                model.chatTitle = user.remark.ifEmpty { user.name }
            } else {
                model.chatTitle = model.extraData.optString("name")
            }
            return model
        }
    }

    /** A family chat that mutes this user: its extra carries the mute "countDown". */
    val muted: Boolean get() = extraData.has("countDown")

    /** This user is a guest of the family chat (extra "role"). */
    fun isGuest(): Boolean = com.obvovik.lanling.feature.family.fragment.setting.FamilyRole.from(extraData.optString("role"))?.isGuest() == true
}
