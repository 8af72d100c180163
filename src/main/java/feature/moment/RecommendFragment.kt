/*
 * Shows the recommended-moments feed: a swipe-to-refresh RecyclerView driven by
 * RecommendListPresenter over MomentRecommendListData, plus an overlay SVGA view that plays an
 * accost animation on MomentAccostEvent. The list event handler is bound to the host activity,
 * while the accost handler is bound to this fragment. disposable holds the current animation load:
 * the accost handler replaces it, the consumer disposes it after a success and onDetach disposes
 * it.
 */
package feature.moment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.normevo.aiyu.R
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.moment.data.MomentRecommendListData
import app.moment.feed.MomentItemHolder
import app.moment.feed2.FeedUserItem
import app.moment.list.handler.RecommendListEventHandler
import app.moment.list.handler.RecommendListPresenter
import app.ui.list.ViewTypeAdapter
import app.base.BaseFragment
import common.util.ViewUtils
import io.reactivex.disposables.Disposable
import unnamed.EmptyLayoutToggleRunnable

class RecommendFragment : BaseFragment() {

	/**
	 * Remains null if the view is prepared without a host activity.
	 */
	var listController: RecommendListPresenter? = null
	var disposable: Disposable? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return layoutInflater.inflate(R.layout.fragment_reccomend_moment, container, false)
	}

	override fun onViewReady(view: View, savedInstanceState: Bundle?) {
		val recyclerView = requireView().findViewById<RecyclerView>(LanlingR.id.recyclerview)
		// With no item animator, list updates redraw without change animations.
		recyclerView.itemAnimator = null

		val dataSource = MomentRecommendListData()
		val activity = activity
		// Without an activity the list is never built, but the accost animation below is still
		// wired.
		if (activity != null) {
			val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(LanlingR.id.swipe_refresh_layout)
			val recyclerView = requireView().findViewById<RecyclerView>(LanlingR.id.recyclerview)
			val adapter = ViewTypeAdapter<FeedUserItem>()
			adapter.addHolderCreator(0, null, MomentItemHolder::class.java, 20)
			listController = RecommendListPresenter(activity, dataSource, adapter, refreshLayout, recyclerView)
			AppEventBus.bindContainerAndHandler(activity, RecommendListEventHandler(listController!!, dataSource, adapter))
			listController?.onShowEmpty = EmptyLayoutToggleRunnable(0, this)
			listController?.onHideEmpty = EmptyLayoutToggleRunnable(1, this)
			// Started only after the empty-state callbacks are assigned, so they are in place for
			// the first result.
			listController?.start()
		}

		this.view?.findViewById<SVGAImageView?>(LanlingR.id.accost_svga)?.setCallback(RecommendAccostCallback(this))
		AppEventBus.bindContainerAndHandler(this, RecommendAccostHandler(this))
	}

	override fun onDetach() {
		super.onDetach()
		// Stops a pending animation load from touching the view after detaching.
		ViewUtils.dispose(disposable)
	}
}
