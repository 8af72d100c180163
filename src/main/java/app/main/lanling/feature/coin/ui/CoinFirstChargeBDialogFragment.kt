package app.main.lanling.feature.coin.ui

import android.view.View
import android.widget.TextView
import coin.withdraw.event.CoinPayDialogFragment
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.coin.activity.CoinFirstChargeBDialogFragmentInitBind1
import com.obvovik.lanling.feature.coin.activity.CoinFirstChargeBDialogFragmentInitBind2
import com.obvovik.lanling.feature.coin.activity.CoinFirstChargeBDialogFragmentInitBind3
import com.obvovik.lanling.feature.coin.activity.CoinFirstChargeBDialogFragmentInitBind4
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import common.util.ViewUtils

/**
 * First-recharge offer, test variant B ("type_b" of the first_recharge_type_test experiment): the first coin
 * package on sale and the pay ways; the pay button carries the package's id as its tag.
 */
class CoinFirstChargeBDialogFragment : CoinPayDialogFragment() {

    override val layoutRes: Int = R.layout.coin_first_charge_dialog

    override fun bindViews(view: View) {
        val aliPay = CoinFirstChargeBDialogFragmentInitBind1(this)
        view.findViewById<View>(R.id.ali_pay).setOnClickListener { aliPay(it) }
        val wechatPay = CoinFirstChargeBDialogFragmentInitBind2(this)
        view.findViewById<View>(R.id.wechat_pay).setOnClickListener { wechatPay(it) }
        val close = CoinFirstChargeBDialogFragmentInitBind3(this)
        view.findViewById<View>(R.id.close).setOnClickListener { close(it) }
        val pay = CoinFirstChargeBDialogFragmentInitBind4(this)
        view.findViewById<View>(R.id.pay_button).setOnClickListener { pay(it) }
    }

    override fun showProducts(products: List<CoinProductItem>) {
        val item = products.firstOrNull() ?: return
        productId = item.productId
        requireView().findViewById<TextView>(R.id.product_first).text =
            ViewUtils.getString(R.string.coin_recharge_product, item.subject, item.price)
        ViewUtils.setTag(requireView().findViewById(R.id.pay_button), item.productId)
    }

    companion object {
        /** Chooses the pay way [way] ("ALI_PAY" or "WECHAT_PAY") on [dialog]. */
        @JvmStatic
        fun pay(dialog: CoinFirstChargeBDialogFragment, way: String) {
            dialog.selectPayWay(way)
        }

        /** Shows the dialog over the activity in front, opened from [from]. */
        @JvmStatic
        fun show(from: String) {
            CoinPayDialogFragment.show(CoinFirstChargeBDialogFragment(), from)
        }
    }
}
