/*
 * Handles each countdown tick. Once the server-based countdown expires, it stops the mute
 * subscription, queues a conversation update and restores the default input hint. While the
 * countdown is still running, it puts the remaining mute time in the hint.
 */
package family.chat.handler

import androidx.emoji.widget.EmojiEditText
import platform.core.kit.thread.Dispatcher
import com.normevo.aiyu.R
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import common.util.ViewUtils
import app.chat.launch.ConversationUpdateTask
import io.reactivex.functions.Consumer

/**
 * 禁言倒计时：结束后刷新会话并恢复输入框提示，未结束时在提示中显示剩余时间
 */
class CountDownUpdateConsumer(
    val controller: FamilyViewController,
    val countDown: CountDown
) : Consumer<Long> {

    override fun accept(aLong: Long) {
        if (countDown.isExpiredByServers) {
            // The controller's mute countdown subscription is disposed only when one is set.
            if (controller.muteCountDownDisposable != null) {
                controller.muteCountDownDisposable!!.dispose()
            }

            // The update task is queued only when the model, its token and the chat id are all
            // non-null. Otherwise only the hint is reset.
            val chatModel = controller.chatModel
            if (chatModel != null) {
                val chatToken = chatModel.chatToken
                if (chatToken != null) {
                    val uuid = chatToken.chatId
                    if (uuid != null) {
                        val presenter = controller.chatController
                        // chatController must be set here, because the non-null assertion throws
                        // otherwise.
                        Dispatcher.execute(ConversationUpdateTask(presenter!!, uuid))
                    }
                }
            }
            //禁言结束，恢复默认提示
            val editText = controller.activity.findViewById<EmojiEditText>(id.edit_text)
            editText.hint = ViewUtils.getString(R.string.chat_edit_hint)
        } else {
            //禁言中，提示剩余时间
            val editText = controller.activity.findViewById<EmojiEditText>(id.edit_text)
            // The prefix string is formatted with the countdown's remaining-time text.
            editText.hint = ViewUtils.getString(R.string.chat_mute_count_down_prefix, countDown.muteCountDownTextByServers)
        }
    }
}
