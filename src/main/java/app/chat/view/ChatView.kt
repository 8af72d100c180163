package app.chat.view

import android.content.Intent
import app.chat.intent.ChatIntentModel
import app.chat.message.ChatMessageItem
import com.obvovik.lanling.event.chat.AutoFillTextEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.gift.model.NormalGift
import profile.statement.StatementItem

/** The one-to-one chat screen as its presenter and event handler drive it. */
interface ChatView {
    /** Clears the input and hides the keyboard after a send. */
    fun scrollToBottom()
    fun showProgress()
    /** Shows (and keeps for the next visit) the guard tip [tip] of the chat with [toUid]. */
    fun showNoticePair(toUid: String, tip: String)
    fun clearInput()
    /** Runs the call button (a recalled call message asks to call back). */
    fun refreshList()
    /** Shows the intimacy tip stored for this chat. */
    fun hideKeyboard()
    fun closePanels()
    fun onBackPressed(): Boolean
    fun onPause()
    fun onStop()
    fun onDestroy()
    /** Inserts an emoji's text at the cursor. */
    fun showHint(key: String)
    /** Inserts an @mention at the cursor. */
    fun insertMention(mentionDoc: String)
    fun showChannelMessage(item: AllChannelMessageItem)
    fun showGift(normalGift: NormalGift)
    /** Shows the chat [chatIntentModel] names and starts loading its messages. */
    fun setChatModel(chatIntentModel: ChatIntentModel)
    /** Switches the screen to the chat of a new intent. */
    fun showIntent(intent: Intent)
    /** Leaves the screen. */
    fun hideLoading()
    /** Shows [content] as the title. */
    fun showNotice(content: String?)
    fun showAutoFill(event: AutoFillTextEvent?)
    fun showMessagePage(messageList: List<ChatMessageItem>, isTop: Boolean, fromEdit: Boolean, editIndex: Int, messageId: String)
    /** Dismisses the progress dialog. */
    fun showLoading()
    /** Shows or hides the entry to the peer's open voice room. */
    fun updateVoiceRoom(show: Boolean)
    fun showIntimacy(intimacy: Intimacy)
    fun showStatements(list: List<StatementItem>)
    fun showSearchStickers(keyword: Any?, list: List<ChatSearchStickerItem>?, hasMore: Boolean)
    fun onCheckIntimacy(event: CheckIntimacyEvent)
    fun showGameDialog(gameId: String, toUid: String)
}
