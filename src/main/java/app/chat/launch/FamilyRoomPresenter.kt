/*
 * Connects a family-room screen to chat services. It resolves the chat from launch Intent extras,
 * keeps the resulting chat intent, and sends text, mention, image and video messages through
 * ChatMessageSender using that intent's token and extra. Room events such as kick-out, network
 * change, volume and speaking updates are forwarded to the view callback, while several listener
 * methods are left empty. Sending needs initChat to have produced a chat intent first; until then
 * each send path returns without sending. Users collected in members are used by the next text
 * send and then cleared.
 */
package app.chat.launch

import android.content.Intent
import android.text.TextUtils
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.data.ChatSearchStickerData
import com.obvovik.lanling.feature.family.model.room.Room
import app.message.sender.ChatMessageSender
import family.ui.callback.FamilyIntentCallback
import family.ui.callback.FamilyViewCallback
import app.chat.intent.ChatIntentModel
import app.core.client.module.chat.model.video.VideoModel
import app.toast.ToastHelper
import app.cache.task.ConversationManager
import app.av.message.ChatMessage
import rtc.room.RoomEventListener
import app.av.room.state.CallState
import common.util.ViewUtils
import `in`.srain.cube.concurrent.SimpleExecutor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.fragment.app.FragmentActivity

class FamilyRoomPresenter(
        val view: FamilyViewCallback,
        val activity: FragmentActivity
) : FamilyIntentCallback, RoomEventListener {
    /**
     * Set by ChatIntentFetcher once the conversation is found. Every send path and handleIntent
     * read it and do nothing, or skip leaving the chat, while it is null.
     */
    var chatIntent: ChatIntentModel? = null
    var room: Room? = null
    /**
     * Passed to stickerData as its lock object.
     */
    val lock = Any()
    /**
     * Users collected for mentioning. The list is emptied by every send that finds it non-empty,
     * so a pick applies to one message only.
     */
    val members = mutableListOf<User>()
    val maxCount = 100
    val stickerData = ChatSearchStickerData(lock)

    /**
     * Leaves the current chat, if there is one, and clears both floating-call flags on the shared
     * CallState. The Intent argument itself is not read.
     */
    override fun handleIntent(intent: Intent) {
        val chatIntent = chatIntent
        if (chatIntent != null) {
            ConversationManager.getInstance().leaveChat(chatIntent.chatToken)
        }
        CallState.instance.floatingCallState = false
        CallState.instance.floatWindowPermitted = false
    }

    /**
     * Missing extras become empty strings. With a chat id, the fetcher is tried at once. Only if
     * the conversation isn't cached does the code hide the keyboard and run RemoveConversationTask
     * on SimpleExecutor; ChatIntentCallback then retries the fetch and refreshes the view on a
     * second miss. Without a chat id the view is refreshed directly.
     */
    fun initChat(intent: Intent) {
        val chatId = intent.getStringExtra("chat_id") ?: ""
        val messageId = intent.getStringExtra("message_id") ?: ""
        val from = intent.getStringExtra("from") ?: ""
        if (!TextUtils.isEmpty(chatId)) {
            val fetchFunction = ChatIntentFetcher(this, chatId, messageId, from)
            val fallback = RemoveConversationTask(chatId)
            if (!fetchFunction.get()) {
                view.hideKeyboard()
                SimpleExecutor.getInstance().execute(ChatIntentCallback(this, fallback, fetchFunction))
            }
        } else {
            view.onRefresh()
        }
    }
    /**
     * True only when a chat intent exists and it reports itself as a family chat.
     */
    fun hasChatIntent(): Boolean {
        val chatIntent = chatIntent
        return chatIntent != null && chatIntent.isFamily()
    }

    /**
     * Both branches send with message type 1000 and the current text. They differ only in whether
     * mentions are attached and the member list is cleared.
     */
    fun sendMessageWithMentions(messageText: String) {
        val chatIntent = chatIntent ?: return
        if (members.isEmpty()) {
            val sender = ChatMessageSender.create(chatIntent.chatToken, chatIntent.chatExtra)
            sender.setMsgType(1000)
            sender.text = messageText
            sender.send()
        } else {
            // A member is mentioned when its name occurs anywhere in the text. For example, with
            // members Ann and Bo, the text "hi Anna" matches Ann, because "Ann" is a substring of
            // "Anna", and does not match Bo. The hash set drops duplicate users.
            val mentions = members.filter { member -> messageText.contains(member.name) }.toHashSet()
            // Cleared even when no name matched, so picks whose names were removed from the text
            // are discarded too.
            members.clear()
            val sender = ChatMessageSender.create(chatIntent.chatToken, chatIntent.chatExtra)
            sender.addMentions(mentions)
            sender.setMsgType(1000)
            sender.text = messageText
            sender.send()
        }
    }

    override fun onKickedOut() {
        ToastHelper.getInstance().show(R.string.family_room_action_kick_out_room_toast)
        view.onRefresh()
    }

    override fun onNetworkChanged(state: Int) {
        view.onPageSelected()
    }

    /**
     * Hands the view a fresh mutable set built from the listener's set, so changes made by the
     * view don't reach the caller's set.
     */
    override fun onAudioVolumeIndicator(audioVolumeIndicatorMap: Set<String>) {
        view.showSelection(audioVolumeIndicatorMap.toMutableSet())
    }

    override fun setLocalMuted(muted: Boolean) {
        view.setEnabled(muted)
    }

    override fun setSpeaking(speaking: Boolean) {
        view.setLoading(speaking)
    }

    override fun onClose() {
        view.onRefresh()
    }

    override fun onUserLeft(fuid: String) {}

    override fun onUserJoined(targetUid: String) {}

    override fun setUserSpeaking(fuid: String, speaking: Boolean) {
        view.setStatusText(fuid, speaking)
    }

    /**
     * Puts the paths in one array. An empty list is filtered out, and nothing is sent for it. The
     * work is subscribed on the io scheduler and delivered to ImagePathsConsumer on the main
     * thread; errors only print their stack trace.
     */
    fun sendImages(imagePaths: List<String>) {
        val paths = imagePaths.toTypedArray<String>()
        Observable.just(paths)
            .filter(NonEmptyPathsPredicate)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImagePathsConsumer(this), PrintStackTraceConsumer)
    }

    override fun onMessageReceived(message: ChatMessage) {}

    override fun onMessageSent(message: ChatMessage) {}

    /**
     * Sends message type 1005 carrying the video id, cover URL and model. Without a chat intent
     * nothing happens.
     */
    fun sendVideo(videoModel: VideoModel) {
        val chatIntent = chatIntent
        if (chatIntent != null) {
            val sender = ChatMessageSender.create(chatIntent.chatToken, chatIntent.chatExtra)
            sender.setMsgType(1005)
            sender.videoId = videoModel.videoId
            sender.coverUrl = videoModel.coverUrl
            sender.videoModel = videoModel
            sender.send()
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {}

    override fun onMuteChanged(muted: Boolean) {}

    override fun onUserCountChanged(count: Int) {}

    override fun onDurationChanged(duration: Long) {}

    override fun setCameraEnabled(enabled: Boolean) {
        view.setEditable(enabled)
    }

    /** The partner's intimacy, kept on the camera button's tag, reaches 2, the level for sending videos. */
    fun isIntimacyEnough(): Boolean =
        ((ViewUtils.getTag(activity.findViewById<android.view.View>(R.id.camera)) as? com.obvovik.lanling.feature.chat.model.relationship.Intimacy)?.totalNum ?: 0.0) >= 2
}
