/*
 * Routes payment-preparation events for the coin charge screen to its bind helper, picking the
 * Alipay or WeChat path from the event's pay way string; events tagged for another request are
 * dropped.
 */
package coin.withdraw.event

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.lanling.feature.coin.activity.CoinChargeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinPayEventHandler(private val activity: CoinChargeActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreparePayEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }

        // Any other pay way string falls through and does nothing.
        when (event.payWay) {
            "ALI_PAY" -> activity.bindHelper.aliPay(event.params)
            "WECHAT_PAY" -> activity.bindHelper.wechatPay(event.params)
            else -> {
            }
        }
    }
}
