/*
 * Fills in the first-recharge dialog set up by CoinPayDialogFragment. It shows only the first
 * package on sale and chooses it as soon as the base's product answer arrives. It also binds six
 * handler objects, each given this dialog. Unlike the two-slot dialog, nothing here lets another
 * package be picked. The package id is kept both in productId and as the pay button's tag data.
 */
package coin.withdraw.event

import android.view.View
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.coin.activity.CoinRechargeWithFirstChargeDialogFragmentInitBind1
import com.obvovik.lanling.feature.coin.activity.CoinRechargeWithFirstChargeDialogFragmentInitBind2
import com.obvovik.lanling.feature.coin.activity.CoinRechargeWithFirstChargeDialogFragmentInitBind3
import com.obvovik.lanling.feature.coin.activity.CoinRechargeWithFirstChargeDialogFragmentInitBind4
import com.obvovik.lanling.feature.coin.activity.CoinRechargeWithFirstChargeDialogFragmentInitBind5
import com.obvovik.lanling.feature.coin.activity.CoinRechargeWithFirstChargeDialogFragmentInitBind6
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import common.util.ViewUtils

/**
 * The first-recharge offer: the first coin package on sale, the pay ways, and ways to free coins, the full product
 * list and the mission list. The pay button carries the package's id.
 */
class CoinRechargeWithFirstChargeDialogFragment : CoinPayDialogFragment() {

    override val layoutRes: Int = R.layout.coin_recharge_with_first_charge_dialog

    override fun bindViews(view: View) {
        val aliPay = CoinRechargeWithFirstChargeDialogFragmentInitBind1(this)
        view.findViewById<View>(R.id.ali_pay).setOnClickListener { aliPay(it) }
        val wechatPay = CoinRechargeWithFirstChargeDialogFragmentInitBind2(this)
        view.findViewById<View>(R.id.wechat_pay).setOnClickListener { wechatPay(it) }
        val freeCoin = CoinRechargeWithFirstChargeDialogFragmentInitBind3(this)
        view.findViewById<View>(R.id.free_coin).setOnClickListener { freeCoin(it) }
        val more = CoinRechargeWithFirstChargeDialogFragmentInitBind4(this)
        view.findViewById<View>(R.id.more).setOnClickListener { more(it) }
        val task = CoinRechargeWithFirstChargeDialogFragmentInitBind5(this)
        view.findViewById<View>(R.id.task).setOnClickListener { task(it) }
        val pay = CoinRechargeWithFirstChargeDialogFragmentInitBind6(this)
        view.findViewById<View>(R.id.pay_button).setOnClickListener { pay(it) }
    }

    /**
     * An empty list returns at once, leaving the product text, productId and the pay button's tag
     * as they were. For example, a first package with id "p1" sets productId to "p1" and tags the
     * pay button with "p1". The text view itself gets no tag, unlike in the two-slot dialog.
     */
    override fun showProducts(products: List<CoinProductItem>) {
        val item = products.firstOrNull() ?: return
        productId = item.productId
        requireView().findViewById<TextView>(R.id.product_first).text =
            ViewUtils.getString(R.string.coin_recharge_product, item.subject, item.price)
        ViewUtils.setTagData(requireView().findViewById(R.id.pay_button), item.productId)
    }

    companion object {
        /** Shows the dialog over the activity in front, opened from [from]. */
        @JvmStatic
        fun show(from: String) {
            CoinPayDialogFragment.show(CoinRechargeWithFirstChargeDialogFragment(), from)
        }
    }
}
