/*
 * Fills in the recharge dialog that CoinPayDialogFragment sets up. When the base's CoinChargeEvent
 * answer arrives, it calls showProducts. That puts the first two coin packages into two text
 * slots, stores each package as its slot's tag data and chooses the first one. Choosing a package
 * sets productId and marks only that slot as selected, while pay only changes which pay-way view
 * is selected. The base calls bindViews from onViewReady before it asks for the products, so the
 * click handlers exist before any answer lands.
 */
package coin.withdraw.event

import android.view.View
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.coin.activity.CoinRechargeDialogFragmentInitBind1
import com.obvovik.lanling.feature.coin.activity.CoinRechargeDialogFragmentInitBind2
import com.obvovik.lanling.feature.coin.activity.CoinRechargeDialogFragmentInitBind3
import com.obvovik.lanling.feature.coin.activity.CoinRechargeDialogFragmentInitBind5
import com.obvovik.lanling.feature.coin.activity.CoinRechargeDialogFragmentInitBind6
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import common.util.ViewUtils
import unnamed.CoinRechargeClickListener

/**
 * The recharge dialog: the first two coin packages on sale (the first one chosen at start) and the pay ways.
 */
class CoinRechargeDialogFragment : CoinPayDialogFragment() {

    override val layoutRes: Int = R.layout.coin_recharge_dialog

    /**
     * Each handler object is built once and gets this dialog. The pay button and the more view
     * share CoinRechargeClickListener and are told apart by its first argument.
     */
    override fun bindViews(view: View) {
        val close = CoinRechargeDialogFragmentInitBind1(this)
        view.findViewById<View>(R.id.close).setOnClickListener { close(it) }
        val first = CoinRechargeDialogFragmentInitBind2(this)
        view.findViewById<View>(R.id.product_first).setOnClickListener { first(it) }
        val second = CoinRechargeDialogFragmentInitBind3(this)
        view.findViewById<View>(R.id.product_second).setOnClickListener { second(it) }
        val aliPay = CoinRechargeDialogFragmentInitBind5(this)
        view.findViewById<View>(R.id.ali_pay).setOnClickListener { aliPay(it) }
        val wechatPay = CoinRechargeDialogFragmentInitBind6(this)
        view.findViewById<View>(R.id.wechat_pay).setOnClickListener { wechatPay(it) }
        view.findViewById<View>(R.id.pay_button).setOnClickListener(CoinRechargeClickListener(1, this))
        view.findViewById<View>(R.id.more).setOnClickListener(CoinRechargeClickListener(0, this))
    }

    /**
     * This runs on the main thread from the base's handler, and only while the view exists. With
     * one item, the second slot is hidden with null text and a null tag. With an empty list, both
     * slots are hidden, nothing is chosen and productId keeps its last value.
     */
    override fun showProducts(products: List<CoinProductItem>) {
        val views = listOf(requireView().findViewById<TextView>(R.id.product_first),
            requireView().findViewById<TextView>(R.id.product_second))
        views.forEachIndexed { index, view ->
            val item = products.getOrNull(index)
            view.visibility = if (item == null) View.GONE else View.VISIBLE
            view.text = item?.let { ViewUtils.getString(R.string.coin_recharge_product, it.subject, it.price) }
            ViewUtils.setTagData(view, item)
        }
        // Every answer chooses the first package again.
        products.firstOrNull()?.let { selectProduct(0, it) }
    }

    /** Chooses the package shown at [index] (0 or 1). */
    fun selectProduct(index: Int, item: CoinProductItem) {
        // The index is not checked, so any value other than 0 or 1 leaves both slots unselected
        // while productId still changes.
        productId = item.productId
        requireView().findViewById<View>(R.id.product_first).isSelected = index == 0
        requireView().findViewById<View>(R.id.product_second).isSelected = index == 1
    }

    /** Chooses the pay way [way] ("ALI_PAY" or "WECHAT_PAY"). */
    fun pay(way: String) {
        selectPayWay(way)
    }

    companion object {
        /** Shows the dialog over the activity in front, opened from [from]. */
        @JvmStatic
        fun show(from: String) {
            CoinPayDialogFragment.show(CoinRechargeDialogFragment(), from)
        }
    }
}
