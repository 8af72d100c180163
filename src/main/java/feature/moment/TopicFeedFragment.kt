/*
 * Builds a swipe-to-refresh list of one topic's moments and wires it to the event bus. onViewReady
 * reads the topic argument and makes a MomentTopicListData source and an adapter. It hands both,
 * with the list and refresh views, to TopicFeedPresenter, which is kept in listController. The
 * list's event handler shares that presenter, source and adapter, and the empty-state runnables
 * are set before start() is called. The accost handler and the animation callback are given the
 * fragment itself.
 */
package feature.moment

import unnamed.SecondConstraintEmptyLayoutRunnable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.moment.feed.MomentItemHolder
import app.moment.feed2.FeedUserItem
import app.moment.list.handler.TopicFeedEventHandler
import app.moment.list.handler.TopicFeedPresenter
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.moment.data.MomentTopicListData
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import com.opensource.svgaplayer.SVGAImageView
import common.util.ViewUtils
import io.reactivex.disposables.Disposable

/**
 * The moments of one topic: the FeedTopicItem in the "key_topic_item" argument (and the optional topic type in
 * "key_topic_type"); a greeting from a row plays the accost animation over the list.
 */
class TopicFeedFragment : BaseFragment() {

    var listController: TopicFeedPresenter? = null

    /** The current accost animation load; replaced on each accost event and disposed in onDetach. */
    var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reccomend_moment, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Without a FeedTopicItem argument, or when no activity is attached, the inflated view
        // stays without a list.
        val topic = arguments?.getSerializable("key_topic_item") as? FeedTopicItem ?: return
        val activity = activity ?: return
        val recyclerView = view.findViewById<RecyclerView>(LanlingR.id.recyclerview)
        // With no item animator, rows appear, move and change at once, without animation.
        recyclerView.itemAnimator = null
        val refreshLayout = view.findViewById<SwipeRefreshLayout>(LanlingR.id.swipe_refresh_layout)
        // create() puts only the topic, so fragments made there pass an empty topic type.
        val dataSource = MomentTopicListData(topic.id, arguments?.getString("key_topic_type") ?: "")
        val adapter = ViewTypeAdapter<FeedUserItem>()
        adapter.addHolderCreator(0, null, MomentItemHolder::class.java, 20)
        val controller = TopicFeedPresenter(activity, dataSource, adapter, refreshLayout, recyclerView)
        listController = controller
        // Binding to this fragment ties the handler to its container on the app event bus.
        AppEventBus.bindContainerAndHandler(this, TopicFeedEventHandler(controller, dataSource, adapter))
        controller.onShowEmpty = SecondConstraintEmptyLayoutRunnable(0, this)
        controller.onHideEmpty = SecondConstraintEmptyLayoutRunnable(1, this)
        controller.start()

        // The animation view may be missing from the layout; then no callback is set.
        view.findViewById<SVGAImageView?>(LanlingR.id.accost_svga)?.setCallback(TopicAccostCallback(this))
        AppEventBus.bindContainerAndHandler(this, TopicAccostHandler(this))
    }

    override fun onDetach() {
        super.onDetach()
        // Disposing here stops an accost animation load that is still running when the fragment
        // leaves its activity.
        ViewUtils.dispose(disposable)
    }

    companion object {
        /** The fragment for [topic]. */
        fun create(topic: FeedTopicItem): TopicFeedFragment {
            val fragment = TopicFeedFragment()
            // Only the topic goes into the arguments; "key_topic_type" stays unset.
            fragment.arguments = Bundle().apply { putSerializable("key_topic_item", topic) }
            return fragment
        }
    }
}
