/*
 * Hosts the normal gift pages. A subscriber bound in onViewReady fills the pager from the gift
 * list event, and createPage wraps each group of up to eight gifts in a list fragment that reads
 * them from its arguments.
 */
package app.dalbevik.tabs

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.gift.model.NormalGift

class NormalGiftPagerFragment : BaseGiftPagerFragment<NormalGift>() {

    override val layoutId: Int
        get() = R.layout.gift_normal_fragment

    /**
     * Like the backpack pager, this does not call super and only binds the list subscriber.
     */
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, NormalGiftListSubscriber(this))
    }

    /**
     * The gifts are copied into an ArrayList so they can be stored as Serializable under
     * "key_gift_list".
     */
    override fun createPage(normalGiftList: List<NormalGift>): BaseFragment {
        val args = Bundle()
        args.putSerializable("key_gift_list", ArrayList(normalGiftList))

        val fragment = NormalGiftListFragment()
        fragment.arguments = args

        return fragment
    }

    companion object {
        /**
         * The fragment is given an empty argument bundle; nothing is put in it.
         */
        fun newInstance(): BaseFragment {
            val args = Bundle()

            val fragment = NormalGiftPagerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
