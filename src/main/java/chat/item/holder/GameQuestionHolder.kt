/*
 * Shows a game question row. createView looks up the tips and question text views, and showData
 * casts the item to ChatQuestionMessage and writes its tipText and questionText into them, with no
 * tag or click handling.
 */
package chat.item.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import app.chat.message.ChatMessageItem
import app.chat.message.ChatQuestionMessage
import com.normevo.aiyu.R

class GameQuestionHolder : BaseChatItemHolder<ChatMessageItem>() {
    /**
     * This field is lateinit and is assigned only in createView, so reading it before then throws.
     */
    private lateinit var rootView: View
    private var tipsView: EmojiTextView? = null
    private var questionView: EmojiTextView? = null

    override fun getLayoutId(): Int {
        return R.layout.item_chat_game_question
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        rootView = layoutInflater.inflate(getLayoutId(), parent, false)
        tipsView = rootView.findViewById(R.id.chat_message_tips)
        questionView = rootView.findViewById(R.id.chat_message_question)
        return rootView
    }

    override fun showData(position: Int, data: ChatMessageItem) {
        val chatQuestionMessage = data as ChatQuestionMessage
        tipsView?.text = chatQuestionMessage.tipText
        questionView?.text = chatQuestionMessage.questionText
    }

}
