/*
 * Fills a FamilyBoardTimeSubFragment's view from a FamilyBoardListEvent on the main thread: first
 * the podium slots, then the RecyclerView's adapter. Both steps depend on the fragment's view, so
 * an event that arrives while there is no view is dropped.
 */
package app.av.main.feature.family.fragment.board

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ViewTypeAdapter
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyBoardListEvent
import com.obvovik.lanling.feature.family.fragment.board.FamilyBoardTimeSubFragment
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a family board page's list when it arrives: the first three in the gold, silver and bronze places (bound by
 * the page's bindBoardItem), the rest in the page's list.
 */
class BoardEventHandler(private val fragment: FamilyBoardTimeSubFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyBoardListEvent) {
        // Skips lists requested under another request tag and failed requests, so the view stays
        // as it was.
        if (event.isNotFromThisRequestTag(fragment.requestTag) || event.isFailed) return
        val view = fragment.view ?: return
        val places = listOf(
            listOf(R.id.gold_avatar, R.id.goldAgeSex, R.id.gold_name, R.id.gold_desc),
            listOf(R.id.silver_avatar, R.id.silverAgeSex, R.id.silver_name, R.id.silver_desc),
            listOf(R.id.bronze_avatar, R.id.bronzeAgeSex, R.id.bronze_name, R.id.bronze_desc)
        )
        // take(3) stops at the list's size, so a list of two fills gold and silver and leaves
        // bronze as it was; places[i] never goes past index 2.
        event.list.take(3).forEachIndexed { i, item ->
            val ids = places[i]
            fragment.bindBoardItem(item, view.findViewById(ids[0]), view.findViewById(ids[1]),
                view.findViewById(ids[2]), view.findViewById(ids[3]))
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = view.findViewById<RecyclerView>(R.id.recyclerview).adapter as ViewTypeAdapter<FamilyBoardItem>
        // drop(3) keeps the items from the fourth on, so a list of three or fewer gives the
        // adapter an empty list.
        adapter.setItems(event.list.drop(3))
        adapter.notifyDataSetChanged()
        view.findViewById<View>(R.id.recyclerview).visibility = View.VISIBLE
    }
}
