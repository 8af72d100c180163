/*
 * Inflates the love board layout, then in onViewReady subscribes to top-three events and starts a
 * BoardListHelper over a weekly LoveBoardListViewData. The same lock object is handed to that
 * loader and used to filter top-three events, so only this fragment's results fill the gold,
 * silver and bronze names.
 */
package shared.app.main.feature.board.page.love

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.board.LoveBoardTop3Event
import com.obvovik.lanling.feature.board.data.LoveBoardListViewData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shared.app.main.feature.board.list.BoardListHelper

/**
 * The love board: the couples ranked by intimacy this week; the first three on top, the rest in the list.
 */
class LoveBoardFragment : BaseFragment() {

    /**
     * Serves only as an identity tag for requests and events, never for locking.
     */
    private val lock = Any()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_love_board, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: LoveBoardTop3Event) {
                // An event that arrives after the view is gone is dropped, since requireView would
                // throw.
                if (event.isNotFromThisRequestTag(lock) || getView() == null) return
                val slots = listOf(R.id.gold_name, R.id.silver_name, R.id.bronze_name)
                // With fewer than three couples the remaining slots keep their text; any beyond
                // three are ignored here.
                event.list.take(slots.size).forEachIndexed { index, item ->
                    requireView().findViewById<TextView>(slots[index]).text = item.loverDisplayName
                }
            }
        })
        val context = context ?: return
        BoardListHelper.create(context, LoveBoardListViewData(lock, ApiUrls.LOVE_BOARD_LIST, "week"), null,
            view.findViewById<RecyclerView>(R.id.board_recyclerview), view.findViewById(R.id.board_empty_hint_layout)).start()
    }
}
