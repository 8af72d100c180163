/*
 * Draws a time divider row. showData casts the item to ChatTimeMessage, sets its time text and
 * text colour, and tints the view's background with the message's background colour.
 */
package chat.item.holder

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.message.ChatMessageItem
import app.chat.message.ChatTimeMessage
import com.normevo.aiyu.R

class TimeMessageHolder : BaseChatItemHolder<ChatMessageItem>() {
    private var timeView: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.item_chat_time
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = layoutInflater.inflate(getLayoutId(), parent, false)
        timeView = rootView.findViewById(R.id.chat_message_time)
        return rootView
    }

    override fun showData(position: Int, data: ChatMessageItem) {
       val  chatTimeMessage = data as ChatTimeMessage

        // When the layout has no chat_message_time view, timeView stays null and nothing is set.
        timeView?.let {
            timeView?.text = chatTimeMessage.timeText
            timeView?.setTextColor(chatTimeMessage.textColor)
            val background = timeView?.background
            background?.let {
                // Only ShapeDrawable, GradientDrawable and ColorDrawable backgrounds are tinted.
                // Any other drawable, or no background at all, is left unchanged because the when
                // has no else branch.
                when (background) {
                    is ShapeDrawable -> background.paint.color = chatTimeMessage.backgroundColor
                    is GradientDrawable -> background.setColor(chatTimeMessage.backgroundColor)
                    is ColorDrawable -> background.color = chatTimeMessage.backgroundColor
                }
            }

        }
    }
}
