/*
 * Binds one StatementItem to a single TextView row. The view is inflated once in createView and
 * reused after that: showData only swaps the text, and a tap reads whichever item is bound at that
 * moment.
 */
package app.chat.tease

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.event.chat.tease.TeaseClickEvent
import profile.statement.StatementItem

/** One quick "tease" line of the chat panel; a tap sends it ([TeaseClickEvent]). */
class TeaseViewHolder : ItemHolder<StatementItem>() {

    /**
     * Assigned in createView; because it is lateinit, reading it before createView has run throws.
     */
    private lateinit var textView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_chat_tease, parent, false)
        textView = view.findViewById(R.id.chat_tease_text)
        textView.setOnClickListener {
            // mItemData is read at tap time, so a recycled row posts the item it holds now; when
            // no item is bound, nothing is posted.
            mItemData?.let { TeaseClickEvent(it.id, it.statement).post() }
        }
        return view
    }

    override fun showData(position: Int, itemData: StatementItem) {
        textView.text = itemData.statement
    }
}
