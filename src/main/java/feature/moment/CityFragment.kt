/*
 * Builds the city moment list from a MomentCityListData source, a ViewTypeAdapter with
 * MomentItemHolder rows, and a RecommendListPresenter that is handed the swipe-refresh layout and
 * the recycler. The presenter is bound to the event bus through RecommendListEventHandler, tied to
 * this fragment. Its empty-state callbacks run ConstraintEmptyLayoutRunnable with kind 0 to show
 * the empty layout and 1 to hide it. start is called last, so the handler and both callbacks are
 * in place before the presenter starts.
 */
package feature.moment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.moment.feed.MomentItemHolder
import app.moment.feed2.FeedUserItem
import app.moment.list.handler.RecommendListEventHandler
import app.moment.list.handler.RecommendListPresenter
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.moment.data.MomentCityListData
import unnamed.ConstraintEmptyLayoutRunnable

/** The moment tab's city page: the moments of one's city, kept in step with moment events like the recommended feed. */
class CityFragment : BaseFragment() {

    /**
     * Set in onViewReady; it stays null before then, and also when the view becomes ready without
     * an activity.
     */
    var listController: RecommendListPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reccomend_moment, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val activity = activity ?: return
        val recyclerView = view.findViewById<RecyclerView>(LanlingR.id.recyclerview)
        // With no item animator, updated rows redraw without change animations.
        recyclerView.itemAnimator = null
        val refreshLayout = view.findViewById<SwipeRefreshLayout>(LanlingR.id.swipe_refresh_layout)
        val dataSource = MomentCityListData()
        val adapter = ViewTypeAdapter<FeedUserItem>()
        adapter.addHolderCreator(0, null, MomentItemHolder::class.java, 20)
        val controller = RecommendListPresenter(activity, dataSource, adapter, refreshLayout, recyclerView)
        listController = controller
        AppEventBus.bindContainerAndHandler(this, RecommendListEventHandler(controller, dataSource, adapter))
        controller.onShowEmpty = ConstraintEmptyLayoutRunnable(0, this)
        controller.onHideEmpty = ConstraintEmptyLayoutRunnable(1, this)
        controller.start()
    }
}
