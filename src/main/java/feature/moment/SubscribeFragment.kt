/*
 * Shows the subscribed-moments feed: a swipe-to-refresh RecyclerView driven by
 * SubscribeListPresenter over MomentSubscribeListData, with the list event handler bound to the
 * host activity. An overlay SVGA view plays the accost animation through SubscribeAccostHandler,
 * which is bound to this fragment. disposable holds the current animation load: the handler
 * replaces it, the consumer disposes it after a success and onDetach disposes it. The empty-state
 * layout is toggled by the two Subscribe runnables.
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
import com.obvovik.lanling.feature.moment.data.MomentSubscribeListData
import app.moment.feed.MomentItemHolder
import app.moment.feed2.FeedUserItem
import app.moment.list.handler.SubscribeListEventHandler
import app.moment.list.handler.SubscribeListPresenter
import app.ui.list.ViewTypeAdapter
import app.base.BaseFragment
import common.util.ViewUtils
import io.reactivex.disposables.Disposable

class SubscribeFragment : BaseFragment() {

	/**
	 * Remains null if the view is prepared without a host activity.
	 */
	var listController: SubscribeListPresenter? = null
	var disposable: Disposable? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_subscribed_moment, container, false)
	}

	override fun onViewReady(view: View, savedInstanceState: Bundle?) {
		val recyclerView = requireView().findViewById<RecyclerView>(LanlingR.id.recyclerview)
		// With no item animator, list updates redraw without change animations.
		recyclerView.itemAnimator = null

		val dataSource = MomentSubscribeListData()
		val activity = activity
		// Without an activity the list is never built, but the accost animation below is still
		// wired.
		if (activity != null) {
			val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(LanlingR.id.swipe_refresh_layout)
			val recyclerView = requireView().findViewById<RecyclerView>(LanlingR.id.recyclerview)
			val adapter = ViewTypeAdapter<FeedUserItem>()
			adapter.addHolderCreator(0, null, MomentItemHolder::class.java, 20)
			listController = SubscribeListPresenter(activity, dataSource, adapter, refreshLayout, recyclerView)
			// Unlike the recommend feed, this handler also receives the RecyclerView.
			AppEventBus.bindContainerAndHandler(activity,
				SubscribeListEventHandler(listController!!, dataSource, adapter, recyclerView))
			listController?.onShowEmpty = SubscribeEmptyShowRunnable(this, dataSource)
			listController?.onHideEmpty = SubscribeEmptyHideRunnable(this, dataSource)
			// Started only after the empty-state callbacks are assigned, so they are in place for
			// the first result.
			listController?.start()
		}
		this.view?.findViewById<SVGAImageView?>(LanlingR.id.accost_svga)?.setCallback(SubscribeAccostCallback(this))
		AppEventBus.bindContainerAndHandler(this, SubscribeAccostHandler(this))
	}

	override fun onDetach() {
		super.onDetach()
		// Stops a pending animation load from touching the view after detaching.
		ViewUtils.dispose(disposable)
	}
}
