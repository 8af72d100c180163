/*
 * Switches the chat room input area between a muted state and a normal state. On mute it clears
 * the draft, locks the emoji, toast, gift and red packet buttons and the edit text through
 * setInputEnabled, shows a mute hint and starts a main-thread interval feeding
 * MuteCountDownConsumer. On unmute it unlocks the controls, restores the normal hint and disposes
 * that interval. countDownDisposable is the state shared by both branches, so the two calls can
 * come in any order.
 */
package app.chatroom.presenter

import android.view.Gravity
import androidx.emoji.widget.EmojiEditText
import app.chat.intent.ChatIntentModel
import app.chatroom.view.ChatRoomView
import com.normevo.aiyu.R as AiyuR
import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.data.ChatSearchStickerData
import com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity
import common.util.ViewUtils
import `in`.srain.cube.views.CheckImageButton
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import android.widget.ImageButton

class ChatInputController(val inputView: ChatRoomView, val activity: ChatRoomActivity) {
    /**
     * Passed to stickerData at construction, so it is the lock object that instance is built with.
     */
    val stickerSearchLock = Any()
    /**
     * Null until the first mute; it is not cleared after disposal, so a later call may dispose it
     * again, which RxJava treats as a no-op.
     */
    var countDownDisposable: Disposable? = null
    val users: MutableList<User> = mutableListOf()
    val stickerData = ChatSearchStickerData(stickerSearchLock)
    var chatHelper: ChatIntentModel? = null
    fun showMuteCountDown(show: Boolean, userCountDown: CountDown) {
        if (show) {
            setInputEnabled(true)
            // Clearing the draft lets the mute hint set on the next line show in the field.
            activity.findViewById<EmojiEditText>(R.id.edit_text).setText("")
            // The hint text is computed once here from userCountDown.
            activity.findViewById<EmojiEditText>(R.id.edit_text).hint = ViewUtils.getString(AiyuR.string.chat_mute_count_down_prefix, userCountDown.getMuteCountDownTextByServers())

            // Ticks once a minute while the mute lasts
            countDownDisposable?.dispose()
            // An initial delay of 0 makes the first tick fire at once, so the consumer runs right
            // away rather than a minute later.
            countDownDisposable = Observable.interval(0, 1, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MuteCountDownConsumer<Long>(this, userCountDown))
        } else {
            setInputEnabled(false)
            activity.findViewById<EmojiEditText>(R.id.edit_text).hint = ViewUtils.getString(AiyuR.string.chat_edit_hint)
            activity.findViewById<EmojiEditText>(R.id.edit_text).gravity = Gravity.START
            // Copied to a local val so the null and isDisposed checks apply to one reference,
            // since the property is a mutable var.
            val disposable = countDownDisposable
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose()
            }
        }
    }

    // Passing true locks the input controls while muted
    fun setInputEnabled(enabled: Boolean) {
        activity.findViewById<CheckImageButton>(R.id.emoji).isEnabled = !enabled
        activity.findViewById<ImageButton>(R.id.toast_button).isEnabled = !enabled
        activity.findViewById<ImageButton>(R.id.gift).isEnabled = !enabled
        activity.findViewById<ImageButton>(R.id.red_packet).isEnabled = !enabled
        // The hint is centered while locked and returns to START when unlocked.
        activity.findViewById<EmojiEditText>(R.id.edit_text).gravity = if (enabled) Gravity.CENTER else Gravity.START
        activity.findViewById<EmojiEditText>(R.id.edit_text).isEnabled = !enabled
    }
}
