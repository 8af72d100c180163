/*
 * Reacts to each tick of an RxJava stream by updating the chat input's hint from a server-driven
 * CountDown. Once the countdown reports expiry, it disposes the host's countDownDisposable so no
 * more ticks arrive and restores the default hint. Until then, it shows the remaining mute text.
 */
package app.chatroom.presenter

import androidx.emoji.widget.EmojiEditText
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.utils.time.CountDown
import io.reactivex.functions.Consumer

internal class MuteCountDownConsumer<T> : Consumer<Long> {
    private var host: ChatInputController? = null
    private var countDown: CountDown? = null

    constructor(presenter: ChatInputController, countDown: CountDown) {
        host = presenter
        this.countDown = countDown
    }

    /**
     * The tick value n is unused. Each branch reads only countDown and looks up the edit_text view
     * anew.
     */
    override fun accept(n: Long) {
        if (this.countDown!!.isExpiredByServers) {
            host!!.countDownDisposable?.dispose()
            host!!.activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.edit_text)!!.hint = ViewUtils.getString(R.string.chat_edit_hint)
            host!!.setInputEnabled(false)
        } else {
            host!!.activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.edit_text)!!.hint = ViewUtils.getString(R.string.chat_mute_count_down_prefix, this.countDown!!.muteCountDownTextByServers)
            host!!.setInputEnabled(true)
        }
    }
}
