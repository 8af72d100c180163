/*
 * Contract for the chat room screen: it covers refreshing and scrolling the message list, filling,
 * inserting into or clearing the input box, showing members, toasts, gift animations, the chooser,
 * the menu, sticker search results and all-channel messages, and relaying stop, destroy and
 * back-press.
 */
package app.chatroom.view

import app.chat.intent.ChatIntentModel
import app.chat.message.ChatMessageItem
import family.info.FamilyUserInfo
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.gift.model.NormalGift

interface ChatRoomView {
    fun refresh()

    /**
     * Members are passed as chat message items together with an isAnchor flag.
     */
    fun showMembers(randomMembers: List<ChatMessageItem>, isAnchor: Boolean)

    fun scrollToBottom()

    fun hideLoading()

    fun setInputText(inputedText: String?)

    fun clearInput()

    fun insertText(inputedText: String?)

    fun showToast(s: String)

    fun showGiftAnimation(gift: NormalGift)

    fun onDestroy()

    fun onStop()

    fun onBackPressed(): Boolean

    fun dismiss()

    fun showChooser(userInfo: FamilyUserInfo?)

    fun showMenu(intentModel: ChatIntentModel?)
    /**
     * The keyword is typed Any and the result list is nullable, so a call can carry no results at
     * all; isEnd marks whether the results are complete.
     */
    fun showStickerSearchResult(keyword: Any, result: List<ChatSearchStickerItem>?, isEnd: Boolean)

    fun showAllChannelMessage(messageItem: AllChannelMessageItem)
}
