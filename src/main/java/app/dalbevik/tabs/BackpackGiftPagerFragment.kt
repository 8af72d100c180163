/*
 * Hosts the backpack gift pages: a subscriber fills the pager when the backpack list arrives, and
 * createPage wraps each group of up to eight gifts in a list fragment.
 */
package app.dalbevik.tabs

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.gift.model.BackpackGift

class BackpackGiftPagerFragment : BaseGiftPagerFragment<BackpackGift>() {

    override val layoutId: Int
        get() = R.layout.gift_normal_fragment

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // This does not call super. The pager stays empty until the subscriber gets a
        // BackpackGiftListEvent.
        AppEventBus.bindContainerAndHandler(this, BackpackGiftListSubscriber(this))
    }

    override fun createPage(giftList: List<BackpackGift>): BaseFragment {
        val args = Bundle()
        // The list is copied into an ArrayList so it can be stored as Serializable under the key
        // the list fragment reads.
        args.putSerializable("key_gift_list", ArrayList(giftList))

        val fragment = BackpackGiftListFragment()
        fragment.arguments = args

        return fragment
    }


}
