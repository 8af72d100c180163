/*
 * Hosts the visitor history list. onViewReady builds a VisitorController from the swipe-refresh
 * layout, the recycler view and an adapter of VisitorHistoryHolder rows, and binds the
 * controller's event handler. It then starts the first refresh and binds an AccostBatchHandler to
 * the fragment. The public disposable field is shared with AccostBatchHandler and
 * SvgaLoadConsumer, which replace and dispose it, and the fragment disposes it again when its view
 * and the fragment itself are destroyed.
 */
package app.visitor.accost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.ui.list.ViewTypeAdapter
import app.visitor.adapter.VisitorHistoryHolder
import app.visitor.controller.VisitorController
import app.visitor.controller.VisitorEventHandler
import app.visitor.data.VisitorListData
import app.visitor.model.VisitorItemData
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import common.util.ViewUtils
import io.reactivex.disposables.Disposable

class VisitorFragment : BaseFragment() {

    var disposable: Disposable? = null
    private lateinit var listData: VisitorListData
    private lateinit var controller: VisitorController

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        listData = VisitorListData()
        context?.let {
            val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.visitor_swipe_refresh_layout)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.visitor_recyclerview)
            controller = VisitorController(
                it,
                listData,
                ViewTypeAdapter<VisitorItemData>().apply {
                    // View type 0 matches the value that VisitorItemData.getViewType returns.
                    addHolderCreator(0, null, VisitorHistoryHolder::class.java, 20)
                },
                swipeRefreshLayout,
                recyclerView
            )
            // The visitor handler is bound to the context, while the accost handler below is bound
            // to the fragment.
            AppEventBus.bindContainerAndHandler(it, VisitorEventHandler(controller))
        }
        // controller is assigned only inside the context block, so this call needs context to be
        // non-null at this point.
        controller.refresh()
        AppEventBus.bindContainerAndHandler(this, AccostBatchHandler(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.normevo.aiyu.R.layout.fragment_visitor, container, false)
    }

    override fun onDestroyView() {
        // The animation load is disposed before the view goes away, because SvgaLoadConsumer looks
        // up a view through requireView.
        ViewUtils.disposeAll(*arrayOf(disposable))
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.disposeAll(*arrayOf(disposable))
    }
}
