/*
 * Takes the Boolean from the off-thread check and applies it to one row of the chat screen,
 * looking the row up by id on every call rather than keeping a reference to it.
 */
package app.chat.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueConsumer
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** Shows the suggested lines when [AutoFillFetcher] says so, else hides them. */
class AutoFillVisibilityConsumer(private val controller: ChatViewController) : ValueConsumer<Boolean> {
    override fun accept(show: Boolean) {
        // The answer can arrive after the screen has closed; the views of a destroyed activity are
        // then left alone.
        if (controller.activity.isDestroyed) return
        // GONE frees the row's space, unlike INVISIBLE; a row missing from the layout is skipped
        // by the safe call.
        controller.activity.findViewById<RecyclerView>(R.id.chat_auto_fill_recycler_view)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }
}
