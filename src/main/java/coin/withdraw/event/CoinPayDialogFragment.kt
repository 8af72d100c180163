package coin.withdraw.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment2
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinChargeEvent
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import core.app.helper.BindHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the coin recharge dialogs: loads the coin packages on sale, keeps the pay way chosen (the selected one of
 * the `ali_pay` / `wechat_pay` views) and pays the order the server makes for this dialog's [requestTag] through
 * the pay services. The "from" argument names who opened it.
 */
abstract class CoinPayDialogFragment : BaseDialogFragment2() {

    /** Tags this dialog's requests, so only its own answers are taken. */
    val requestTag = Any()

    /** The id of the coin package chosen, or null before one is. */
    var productId: String? = null

    private val bindHelper = BindHelper()

    protected abstract val layoutRes: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        selectPayWay("ALI_PAY")
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: CoinChargeEvent) {
                if (event.isNotFromThisRequestTag(requestTag) || getView() == null) return
                showProducts(event.productList)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: PreparePayEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                when (event.payWay) {
                    "ALI_PAY" -> bindHelper.aliPay(event.params)
                    "WECHAT_PAY" -> bindHelper.wechatPay(event.params)
                }
            }
        })
        JsonEventRequest(requestTag, CoinChargeEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.COIN_CHARGE_URL
        }.enqueue()
    }

    /** Sets the click handlers on the dialog's views. */
    protected abstract fun bindViews(view: View)

    /** Shows the packages on sale. */
    protected abstract fun showProducts(products: List<CoinProductItem>)

    /** Marks [way] ("ALI_PAY" or "WECHAT_PAY") as the pay way chosen. */
    fun selectPayWay(way: String) {
        requireView().findViewById<View>(R.id.ali_pay).isSelected = way == "ALI_PAY"
        requireView().findViewById<View>(R.id.wechat_pay).isSelected = way == "WECHAT_PAY"
    }

    companion object {
        /** Shows [dialog] over the activity in front, opened from [from]; nothing without one. */
        @JvmStatic
        fun show(dialog: CoinPayDialogFragment, from: String) {
            val activity = App.getInstance().topActivity ?: return
            dialog.arguments = Bundle().apply { putString("from", from) }
            dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
        }
    }

    /** Who opened the dialog: its "from" argument, or null without one. */
    val from: String? get() = arguments?.getString("from")
}
