/*
 * Shows an unrecognised message as plain text. It reuses the admin row layout, but showData writes
 * only the ChatUnknownMessage's unknownText, with no styling, tag or click handling.
 */
package chat.item.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import app.chat.message.ChatMessageItem
import app.chat.message.ChatUnknownMessage
import com.normevo.aiyu.R

class AdminNoticeHolder  : BaseChatItemHolder<ChatMessageItem>(){
    private var adminView : EmojiTextView? = null

    override fun getLayoutId(): Int {
        return R.layout.item_chat_admin
    }
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = layoutInflater.inflate(getLayoutId(), parent, false)
        adminView = rootView.findViewById(R.id.chat_message_admin)
        return rootView
    }

    override fun showData(position: Int, data: ChatMessageItem) {
        // Any other message class reaching this holder throws ClassCastException.
        val item = data as ChatUnknownMessage
        adminView?.text = item.unknownText
    }
}
