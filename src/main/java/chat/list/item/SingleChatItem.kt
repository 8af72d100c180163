/*
 * A conversation row of view type 1 built from a stored conversation; SINGLE chats get their peer
 * user, and other types fall back to a plain icon. Every field is computed once at construction:
 * the peer user, preview text with a draft override, unread state, intimacy and symbol cards from
 * the ext JSON, and an avatar request. Its level-2 sort key refines the base ordering, so when
 * level-1 keys tie, unread rows rank by unread count and read rows by last update time.
 */
package chat.list.item

import android.text.TextUtils
import app.im.model.ChatMessage
import app.cache.model.LastContent
import app.cache.task.ConversationManager
import app.cache.task.MessageCache
import app.callback.Transform
import app.data.UserData
import app.data.UserManager.UnreadTracker as UserManager
import app.entity.Conversation
import app.image.ImageLoadParam
import image.AvatarParam.AvatarParamBuilder
import app.storage.defaultStorage
import app.util.dp
import app.util.mapList
import com.tencent.mmkv.MMKV
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import `in`.srain.cube.request.JsonData
import profile.userinfo.UserCardItem
import io.reactivex.functions.Function

class SingleChatItem(val entity: Conversation) : ConversationItem() {

    val isSingle: Boolean = "SINGLE" == entity.type
    /**
     * Non-SINGLE conversations get User.NOBODY, so no user lookup happens for them.
     */
    val user: User = if (isSingle) UserManager.getUser(entity.toUid) else User.NOBODY
    /**
     * Same steps as the family row: a last message missing from the cache gives empty content, and
     * otherwise a non-empty draft takes priority over the transformed message.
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
    val hasUnreadMessages: Boolean = entity.unreadCount > 0
    private val singleChatInfo = entity.extJson().optJson("singleChatInfo")
    val intimacy: Intimacy = Intimacy(singleChatInfo.optJson("intimacy"))
    val symbols = entity.extJson().optJson("symbolList")
            .toArrayList().mapList(SymbolItemMapper)
    /**
     * SINGLE chats build the avatar from the user at size 56; other types load iconUrl at size 56
     * with 8dp corners.
     */
    val avatarParam: ImageLoadParam = if (isSingle) {
        val builder = AvatarParamBuilder()
        builder.setUser(user, 56)
        builder.build()
    } else {
        val builder = ImageLoadParam.ImageLoadParamBuilder()
        builder.setUrl(entity.iconUrl)
        builder.size = 56
        builder.cornerRadius = 8.dp
        builder.build()
    }
    private object SymbolItemMapper : Function<JsonData, UserCardItem> {

        @Throws(Exception::class)
        override fun apply(data: JsonData): UserCardItem {
            return UserCardItem(data)
        }
    }

    private fun readDraft(fuid: String): String {
        val saveKey = "chat_draft_${UserData.getInstance().uid}_$fuid"
        return if (defaultStorage().contains(saveKey)) {
            MMKV.defaultMMKV().decodeString(saveKey, "")
        } else {
            ""
        }
    }

    override fun getSortKey(i: Int): Long {
        // Levels other than 2 defer to the base; at level 2 an unread row uses its unread count,
        // for example 4, and any other row uses lastUpdateTime.
        return if (i != 2) super.getSortKey(i) else if (hasUnreadMessages) entity.unreadCount.toLong() else entity.lastUpdateTime
    }

    override val badgeCount: Int
        get() = entity.badgeCount

    override fun getViewType(): Int {
        return 1
    }
}
