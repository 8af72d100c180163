/*
 * Shows a fixed list of emoji as an eight-column grid built entirely in code, with no layout file.
 * onCreateView wraps each emoji string in an EmojiItem whose text and clickText are the same
 * character, then hands the list to a private adapter. Each cell is a plain TextView, and tapping
 * one posts a ChatEmojiCheckEvent carrying that item for whichever listener fills the input.
 */
package app.chat.calldialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.emoji.EmojiItem
import com.obvovik.lanling.event.chat.emoji.ChatEmojiCheckEvent

/** The chat panel's emoji page: a grid of emoji; a tap puts the emoji into the input ([ChatEmojiCheckEvent]). */
class ChatEmojiFragment : Fragment() {

    /**
     * The RecyclerView itself is the fragment's root view, so nothing wraps the grid.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = RecyclerView(inflater.context)
        grid.layoutManager = GridLayoutManager(inflater.context, COLUMNS)
        // EMOJI holds 96 strings, so with COLUMNS = 8 the grid has 12 rows.
        grid.adapter = EmojiAdapter(EMOJI.map { EmojiItem(it, it) })
        return grid
    }

    private class EmojiAdapter(private val items: List<EmojiItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                textSize = 24f
                // 8dp converted to pixels; at density 3.0 this gives 24px on each side, and toInt
                // truncates any fraction.
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            // The holder needs no fields because the cell is the TextView, which onBindViewHolder
            // casts back.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = item.text
            // The listener is replaced on every bind, so a recycled cell posts the item at its
            // current position.
            holder.itemView.setOnClickListener { ChatEmojiCheckEvent.create(item).post() }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val COLUMNS = 8

        /** The emoji offered, as their characters. */
        private val EMOJI = listOf(
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "🥰", "😗",
            "🙂", "🤗", "🤩", "🤔", "🤨", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "🤐", "😯", "😪",
            "😫", "😴", "😌", "😛", "😜", "😝", "🤤", "😒", "😓", "😔", "😕", "🙃", "🤑", "😲", "🙁", "😖",
            "😞", "😟", "😤", "😢", "😭", "😦", "😧", "😨", "😩", "🤯", "😬", "😰", "😱", "😳", "🤪", "😵",
            "😡", "😠", "🤬", "😷", "🤒", "🤕", "🤢", "🤮", "🤧", "😇", "🤠", "🥳", "🥺", "🤡", "🤥", "🤫",
            "👍", "👎", "👏", "🙏", "💪", "👌", "✌", "🤝", "❤", "💔", "💕", "🌹", "🎉", "🔥", "⭐", "🌙"
        )

        @JvmStatic
        fun newInstance(): ChatEmojiFragment = ChatEmojiFragment()
    }
}
