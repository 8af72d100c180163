package core.app.lanling.feature.moment.detail.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.PagedLoader
import app.ui.list.ViewTypeAdapter
import app.ui.list.ViewTyped
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import common.util.ViewUtils
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * A paged list under a moment's detail, for the moment "key_feed_id" of the arguments: the first page loads when
 * the view is made, the next one when the list is scrolled to its end, and [refresh] starts again from the top.
 */
abstract class MomentDetailListFragment<T : ViewTyped> : Fragment() {

    val requestTag = Any()
    val adapter = ViewTypeAdapter<T>()
    var feedId: String = ""

    private val loader = object : PagedLoader<T>() {
        override fun requestData() {
            request()
        }
    }

    /** The list request's URL (paged, query "fid"). */
    protected abstract val listUrl: String

    /** Registers the row holder on [adapter]. */
    protected abstract fun addHolders()

    /** One row from an entry of the reply's "list". */
    protected abstract fun parseItem(jsonData: JsonData): T

    /** A subscriber for this list's events, bound to the fragment's life, or null for none. */
    protected open fun createEventHandler(): Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        feedId = arguments?.getString("key_feed_id").orEmpty()
        addHolders()
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && loader.pageInfo.hasNext) {
                    loader.loadMore()
                }
            }
        })
        createEventHandler()?.let { AppEventBus.bindContainerAndHandler(this, it) }
        loader.refresh()
        return recyclerView
    }

    fun refresh() {
        loader.refresh()
    }

    private fun request() {
        val request = JsonEventRequest(requestTag, JsonData::class.java)
        request.requestData.setRequestUrl(listUrl)
        request.requestData.addQueryData("fid", feedId)
        loader.pageInfo.fillQuery(request.requestData)
        request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            override fun processOriginData(originData: JsonData): JsonData = originData.optJson("data")

            override fun onRequestFinish(data: JsonData) {
                loader.applyResponse(data, ViewUtils.convertToList(data.optJson("list")) { parseItem(it) })
                adapter.setItems(ArrayList(loader.pageInfo.items))
                adapter.notifyDataSetChanged()
            }

            override fun onRequestFail(failData: FailData?) {
                loader.loading = false
            }
        })
        request.enqueue()
    }
}
