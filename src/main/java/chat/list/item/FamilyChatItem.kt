/*
 * A family chat row of view type 2, built from a stored conversation. At construction it works out
 * the preview text, an avatar request, and the family id and role from the conversation's ext
 * JSON, and it passes the badge count through from the entity.
 */
package chat.list.item

import android.text.TextUtils
import app.im.model.ChatMessage
import app.cache.model.LastContent
import app.cache.task.ConversationManager
import app.cache.task.MessageCache
import app.callback.Transform
import app.data.UserData
import app.entity.Conversation
import app.image.ImageLoadParam
import app.storage.defaultStorage
import app.util.dp
import com.tencent.mmkv.MMKV

class FamilyChatItem(val entity: Conversation) : ConversationItem() {

    val familyId = entity.extJson().optString("familyId")
    /**
     * Empty content when the last message is not cached, so a draft shows only if that message
     * exists; otherwise a non-empty draft takes priority over the transformed message.
     */
    val lastContent: LastContent = run {
        val message = MessageCache.getMessage(entity.lastMessageId)
        if (message == null) {
            return@run LastContent()
        }
        val toUid = entity.toUid
        // A saved draft is shown in place of the last message
        if (!TextUtils.isEmpty(toUid) && !TextUtils.isEmpty(readDraft(toUid))) {
            val draftContent = LastContent()
            draftContent.setText("[\u8349\u7a3f] " + readDraft(toUid))
            return@run draftContent
        }
        val transform: Transform<ChatMessage, LastContent>? = ConversationManager.lastContentTransform
        if (transform != null) transform.invoke(message) else LastContent()
    }
    val avatarParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().also {
        it.setUrl(entity.iconUrl)
        it.size = 56
        it.cornerRadius = 8.dp
    }.build()

    val role = entity.extJson().optString("role")

    /**
     * The key joins the current user's uid with the peer uid; presence is checked in
     * defaultStorage, while the value is read from the default MMKV.
     */
    private fun readDraft(fuid: String): String {
        val saveKey = "chat_draft_${UserData.getInstance().uid}_$fuid"
        return if (defaultStorage().contains(saveKey)) {
            MMKV.defaultMMKV().decodeString(saveKey, "")
        } else {
            ""
        }
    }

    override val badgeCount: Int
        get() = entity.badgeCount

    override fun getViewType(): Int {
        return 2
    }
}
