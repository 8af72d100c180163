/*
 * Lists the callbacks a family chat view offers to the code driving it: lifecycle hooks, refresh
 * and paging, and show methods for users, rooms, gifts, stickers, messages and status. Twelve of
 * the fifteen show methods, including showError, take nullable arguments, so implementations must
 * cope with null there.
 */
package family.ui.callback

import android.content.Intent
import com.obvovik.base.model.User
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.room.FamilyHangUpRoomInfoEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.feature.family.model.room.Room
import com.obvovik.lanling.feature.gift.model.NormalGift
import d.a.a.a.b.family.gift.GiftAnimation
import app.lanling.core.feature.family.speaker.model.FamilySpeakerModel as FamilyMemberInfo
import app.chat.intent.ChatIntentModel
import app.chat.message.ChatMessageItem

interface FamilyViewCallback {
    fun onReset()
    fun selectPage(index: Int)
    /**
     * This has the same signature as FamilyIntentCallback.handleIntent, though this interface does
     * not extend it.
     */
    fun handleIntent(intent: Intent)
    fun showUser(user: User)
    fun onIntimacyChecked(event: CheckIntimacyEvent)
    fun onRoomHangUp(event: FamilyHangUpRoomInfoEvent)
    fun showChannelMessage(channelMessage: AllChannelMessageItem?)
    fun showBoardItem(item: FamilyBoardItem?)
    fun showRoom(room: Room?)
    fun showGift(item: NormalGift)
    fun showDetail(model: GiftAnimation?)
    /**
     * FamilyMemberInfo is an import alias for FamilySpeakerModel.
     */
    fun showMemberInfo(item: FamilyMemberInfo?)
    fun showChatIntent(intentModel: ChatIntentModel?)
    fun showChatDetail(chatModel: ChatIntentModel?)
    fun showStickers(category: Any?, stickers: List<ChatSearchStickerItem>?, showReload: Boolean)
    fun showText(content: String?)
    fun showPair(position: String?, duration: String?)
    fun setStatusText(text: String?, recording: Boolean)
    fun showItems(items: List<ChatMessageItem>, forward: Boolean, scrollToBottom: Boolean, toPosition: Int, chatId: String?)
    fun showSelection(selection: MutableSet<String>?)
    fun setLoading(loading: Boolean)
    fun onRefresh()
    fun setTitle(title: String?)
    fun setEnabled(enable: Boolean)
    fun onLoadMore()
    fun showError(message: String?)
    fun setEditable(editable: Boolean)
    fun hideKeyboard()
    fun hidePanel()
    fun onResume()
    fun onStart()
    fun onPageSelected()
    /**
     * This is the only lifecycle hook here that returns a value.
     */
    fun onBackPressed(): Boolean
    fun onDestroy()
    fun onPause()
    fun onStop()
    /** The open chat's conversation changed (a mute ran out, for instance): the view updates it from [chatIntent]. */
    fun removeMessage(chatIntent: ChatIntentModel)
}
