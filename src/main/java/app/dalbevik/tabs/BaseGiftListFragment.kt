/*
 * Base for one page of gifts. It loads its items from the "key_gift_list" argument, marks the
 * first gift that subclasses call selectable, and re-posts that gift as a selection when back is
 * pressed. Subclasses supply the layout, adapter and event wiring, and both init hooks must run
 * before the items are set.
 */
package app.dalbevik.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.ui.list.ViewTypeAdapter
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.Gift

abstract class BaseGiftListFragment<GiftItem : Gift> : BaseFragment() {

    lateinit var mAdapter: ViewTypeAdapter<GiftItem>

    /**
     * Set only by the restore loop in onViewReady; it is not updated by later selection events.
     */
    private var selectedItem: GiftItem? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(layoutId, parent, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // initAdapter must come first because mAdapter is lateinit and is used right after.
        initAdapter()
        initEventBus()
        // A missing argument or a value of another type becomes null through the safe cast.
        mAdapter.setItems(arguments?.getSerializable("key_gift_list") as? List<GiftItem>)

        // Recover the selected state
        for (it in mAdapter.items ?: emptyList()) {
            // Only the first matching item is marked; the break stops after one, so at most one
            // gift starts out selected.
            if (isSelectable(it)) {
                it.selected = true
                selectedItem = it
                break
            }
        }

        // Subclasses can override this hook to act once the items and selection are in place.
        onItemsLoaded()
    }

    protected abstract val layoutId: Int

    protected abstract fun initAdapter()

    protected abstract fun initEventBus()

    protected open fun onItemsLoaded() {}

    fun setItems(items: List<GiftItem>?) {
        // Unlike onViewReady, this also asks the adapter to redraw.
        mAdapter.setItems(items)
        mAdapter.notifyDataSetChanged()
    }

    protected abstract fun isSelectable(item: GiftItem): Boolean

    override fun onBackPressed() {
        // The remembered gift is posted again with its view type. Nothing is posted if no gift was
        // selectable.
        selectedItem?.let { GiftSelectEvent(it, it.viewType).post() }
    }
}
