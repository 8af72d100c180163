/*
 * Reacts to two coin-exchange events on the main thread and turns them into UI on the exchange
 * detail screen. A product-confirm result leads to one of three outcomes: a success dialog, a
 * success activity, or a fail dialog. Each dialog is reused if one is already registered under its
 * tag, so only one copy shows. A pay-account event redraws the whole withdraw form: the protocol
 * checkbox and agreement text, which radio button is on and which withdrawType the activity
 * stores, the linked account summaries, and the click handlers, which are built around that event.
 * Both handlers ignore events whose request tag differs from the activity's.
 */
package coin.withdraw.event

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.text.EmojiTextHelper
import common.util.ViewUtils
import com.normevo.aiyu.R as AppR
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CoinPayAccountEvent
import com.obvovik.lanling.event.coin.CoinProductConfirmEvent
import com.obvovik.lanling.feature.coin.activity.CoinExchangeDetailActivity
import com.obvovik.lanling.feature.coin.activity.CoinExchangeSuccessActivity
import com.obvovik.lanling.feature.coin.activity.AlipayAccountClick
import com.obvovik.lanling.feature.coin.activity.BankAccountClick
import com.obvovik.lanling.feature.coin.activity.WechatAccountClick
import com.obvovik.lanling.feature.coin.activity.WithdrawAlipayClick
import com.obvovik.lanling.feature.coin.activity.WithdrawBankClick
import com.obvovik.lanling.feature.coin.activity.WithdrawConfirmClick
import com.obvovik.lanling.feature.coin.activity.WithdrawWechatClick
import com.obvovik.lanling.feature.coin.view.LanLingWithdrawFailDialog
import com.obvovik.lanling.feature.coin.view.LanLingWithdrawSuccessDialog
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawEventHandler(private val activity: CoinExchangeDetailActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinProductConfirmEvent) {
        // Only events issued with this activity's request tag are handled; any other event is left
        // alone.
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }

        if (event.result) {
            // An exchange item whose id is the string "1" gets the in-place success dialog; any
            // other item, including a null exchangeItem, opens the success activity instead.
            if (activity.exchangeItem?.id == "1") {
                val fragmentManager = activity.supportFragmentManager
                // Looking the dialog up by tag first means a repeated confirm event reuses the one
                // already in the fragment manager rather than stacking a second; the isAdded check
                // then skips showing it again.
                var dialog = fragmentManager.findFragmentByTag(LanLingWithdrawSuccessDialog.TAG) as? LanLingWithdrawSuccessDialog
                if (dialog == null) {
                    dialog = LanLingWithdrawSuccessDialog()
                }
                if (!dialog.isAdded) {
                    dialog.show(fragmentManager, LanLingWithdrawSuccessDialog.TAG)
                }
            } else {
                Router.instance.openActivity(activity, CoinExchangeSuccessActivity::class.java)
            }
        } else {
            // Failure follows the same find-or-create, show-once pattern under the fail dialog's
            // tag.
            val fragmentManager = activity.supportFragmentManager
            var dialog = fragmentManager.findFragmentByTag(LanLingWithdrawFailDialog.TAG) as? LanLingWithdrawFailDialog
            if (dialog == null) {
                dialog = LanLingWithdrawFailDialog()
            }
            if (!dialog.isAdded) {
                dialog.show(fragmentManager, LanLingWithdrawFailDialog.TAG)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinPayAccountEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }

        // The checkbox mirrors the event's flag every time, so a later event can also uncheck it.
        activity.findViewById<CheckBox>(R.id.withdraw_protocol).isChecked = event.protocolAccepted

        // Without acceptance a consent dialog is shown; its listener either sends the agreement
        // and checks the box, or finishes the activity on exit or dismissal.
        if (!event.protocolAccepted) {
            LanLingNormalDialog.show(activity.supportFragmentManager, "提现说明",
                    "&nbsp;&nbsp;&nbsp;&nbsp;为保障您的个人权益及隐私信息安全，请认真阅读" + activity.agreementHtml +
                            "<br/><br/>&nbsp;&nbsp;&nbsp;&nbsp;是否同意授权个人身份信息给第三方用作提现",
                    ViewUtils.getString(AppR.string.action_exit), ViewUtils.getString(AppR.string.action_agree),
                    WithdrawProtocolDialogListener(activity))
        }

        activity.findViewById<TextView>(R.id.withdraw_protocol_msg).apply {
            EmojiTextHelper.setHtml(this, "我已同意" + activity.agreementHtml,
                    AppR.color.common_link)
        }

        // The confirm button is enabled as soon as any one of the three methods is selected,
        // whatever the protocol flag says.
        activity.findViewById<Button>(R.id.button).isEnabled = event.aliSelected || event.wechatSelected || event.bankSelected

        // The three blocks run in order, so if several flags are true the last one wins: with ali
        // and bank both true, withdrawType ends as "bank_card" and only the bank radio stays
        // checked. With none true, withdrawType and the radios keep their previous state.
        if (event.aliSelected) {
            activity.withdrawType = "ali_pay"
            activity.findViewById<RadioButton>(R.id.checked_button_wechat).isChecked = false
            activity.findViewById<RadioButton>(R.id.checked_button_ali).isChecked = true
            activity.findViewById<RadioButton>(R.id.checked_button_bank).isChecked = false
        }

        if (event.wechatSelected) {
            activity.withdrawType = "wechat_pay"
            activity.findViewById<RadioButton>(R.id.checked_button_wechat).isChecked = true
            activity.findViewById<RadioButton>(R.id.checked_button_ali).isChecked = false
            activity.findViewById<RadioButton>(R.id.checked_button_bank).isChecked = false
        }

        if (event.bankSelected) {
            activity.withdrawType = "bank_card"
            activity.findViewById<RadioButton>(R.id.checked_button_wechat).isChecked = false
            activity.findViewById<RadioButton>(R.id.checked_button_ali).isChecked = false
            activity.findViewById<RadioButton>(R.id.checked_button_bank).isChecked = true
        }

        // The name text is set first; the same field is parsed again below to decide whether the
        // row shows.
        activity.findViewById<TextView>(R.id.info_wechat).text = JsonData.create(event.wechatAccount?.payload)
                .optString("nick_name")

        // A blank name hides the info row but leaves the action label as it was; a present name
        // shows the row and relabels the action.
        if (JsonData.create(event.wechatAccount?.payload).optString("nick_name").isNullOrBlank()) {
            activity.findViewById<TextView>(R.id.info_wechat).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.info_wechat).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.action_wechat).text = "更改"
        }

        // The Alipay row uses account_name under the same hide-or-show rule.
        activity.findViewById<TextView>(R.id.info_ali).text = JsonData.create(event.alipayAccount?.payload)
                .optString("account_name")

        if (JsonData.create(event.alipayAccount?.payload).optString("account_name").isNullOrBlank()) {
            activity.findViewById<TextView>(R.id.info_ali).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.info_ali).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.action_ali).text = "更改"
        }

        // The bank row shows account_num under the same rule.
        activity.findViewById<TextView>(R.id.info_bank).text = JsonData.create(event.bankAccount?.payload)
                .optString("account_num")

        if (JsonData.create(event.bankAccount?.payload).optString("account_num").isNullOrBlank()) {
            activity.findViewById<TextView>(R.id.info_bank).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.info_bank).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.action_bank).text = "更改"
        }

        // Listeners are set again on each account event, and each click object is built around
        // this event, so clicks work with the selection and account data of the event that set
        // them.
        ViewUtils.setOnClick(activity.findViewById<ConstraintLayout>(R.id.layout_checked_button_wechat)) {
            WithdrawWechatClick(activity, event).invoke(it)
        }

        ViewUtils.setOnClick(activity.findViewById<ConstraintLayout>(R.id.layout_checked_button_ali)) {
            WithdrawAlipayClick(activity, event).invoke(it)
        }

        ViewUtils.setOnClick(activity.findViewById<ConstraintLayout>(R.id.layout_checked_button_bank)) {
            WithdrawBankClick(activity, event).invoke(it)
        }

        ViewUtils.setOnClick(activity.findViewById<TextView>(R.id.action_wechat)) {
            WechatAccountClick(activity, event).invoke(it)
        }

        ViewUtils.setOnClick(activity.findViewById<TextView>(R.id.action_ali)) {
            AlipayAccountClick(activity, event).invoke(it)
        }

        ViewUtils.setOnClick(activity.findViewById<TextView>(R.id.action_bank)) {
            BankAccountClick(activity, event).invoke(it)
        }

        // The confirm button uses the debounced setter and its click object takes only the
        // activity, not the event.
        ViewUtils.setOnClickDebounced(activity.findViewById<Button>(R.id.button)) {
            WithdrawConfirmClick(activity).invoke(it)
        }

    }
}
