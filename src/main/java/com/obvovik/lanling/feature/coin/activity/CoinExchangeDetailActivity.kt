/*
 * Shows one coin exchange item passed in the intent as a serialized extra: its image, title,
 * optional tag, a cost line with the cost number colored, and withdrawal notes rendered from HTML.
 * The click handler classes in this package read and write this activity's withdrawType and check
 * buttons. WithdrawConfirmClick reuses requestTag for its own request. Each resume enqueues a
 * pay-account request. When the item is present, create also binds a WithdrawEventHandler to the
 * app event bus.
 */
package com.obvovik.lanling.feature.coin.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.view.isVisible

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinPayAccountEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import kotlinx.android.synthetic.main.activity_coin_exchange.*

import coin.withdraw.event.WithdrawEventHandler
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.config.ApiUrls
import app.base.BaseActivity
import common.util.ViewUtils

class CoinExchangeDetailActivity : BaseActivity() {
    /**
     * Identity object used only as a tag, shared with WithdrawConfirmClick so both requests carry
     * the same tag.
     */
    val requestTag = Any()
    val agreementHtml = "<a href=\"https://static.example/h5/protocol/money-protocol.html?needLogin=false\"><font color='#47A6F4'><b>《共享经济服务协议》</b></font></a>"
    /**
     * Empty means no payout method chosen; the Withdraw*Click handlers set "ali_pay", "bank_card"
     * or "wechat_pay", and WithdrawConfirmClick refuses to send while it is blank.
     */
    var withdrawType: String = ""
    /**
     * Stays null unless the intent extra casts to CoinExchangeItem.
     */
    var exchangeItem: CoinExchangeItem? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()

        // The layout must be set before any synthetic view such as icon or product_title is
        // touched below.
        setContentView(R.layout.activity_coin_exchange)
        initToolbar()
        // The safe cast yields null for a missing or differently typed extra; the whole block is
        // then skipped, including the event bus binding, leaving an empty screen.
        val coinItem = intent.getSerializableExtra("key_coin_exchange_item") as? CoinExchangeItem
        if (coinItem != null) {
            exchangeItem = coinItem
            ImageLoader.load(
                icon, ImageLoadParam.ImageLoadParamBuilder().apply {
                    url = coinItem.image
                    width = 124
                    height = 64
                }.build()
            )
            product_title.text = coinItem.title
            // Only visibility depends on the tag; the formatted text is set even when the tag is
            // empty.
            product_tag.isVisible = coinItem.tag.isNotEmpty()
            product_tag.text = getString(R.string.coin_exchange_tag, coinItem.tag)
            val targetStr = getString(R.string.coin_exchange_desc_prefix, coinItem.costPoint.toString())
            val spannableString = SpannableString(targetStr)
            // The span covers the last N characters, where N is the cost's digit count, so the
            // format string must end with the cost: for cost 500 the final 3 characters are
            // colored.
            spannableString.setSpan(
                ForegroundColorSpan(ViewUtils.getColor(R.color.colorAccent)),
                spannableString.length - coinItem.costPoint.toString().length,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            product_desc.text = spannableString
            val htmlContent: Spanned
            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N); older
            // devices fall back to the one-argument form, and both branches use identical text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val warningStr = "提现说明：<br/>" +
                        "1. 根据国家法律法规，提现需本人完成实名认证，平台承诺所有信息仅作认证使用<br/>" +
                        "2. 提现申请后<font color=\"#E13BFF\">3～5个工作日内审核到账，</font>" +
                        "请耐心等待<br/>" +
                        "3. 提现需提供您<font color=\"#E13BFF\">本人的支付宝账号，</font>" +
                        "请确保账号信息输入无误<br/>" +
                        "4. 如无法提现，请检查软件是否为最新版，或联系客服处理，客服微信：support_example"
                htmlContent = Html.fromHtml(warningStr, Html.FROM_HTML_MODE_LEGACY)
            } else {
                val warningStr = "提现说明：<br/>" +
                        "1. 根据国家法律法规，提现需本人完成实名认证，平台承诺所有信息仅作认证使用<br/>" +
                        "2. 提现申请后<font color=\"#E13BFF\">3～5个工作日内审核到账，</font>" +
                        "请耐心等待<br/>" +
                        "3. 提现需提供您<font color=\"#E13BFF\">本人的支付宝账号，</font>" +
                        "请确保账号信息输入无误<br/>" +
                        "4. 如无法提现，请检查软件是否为最新版，或联系客服处理，客服微信：support_example"
                htmlContent = Html.fromHtml(warningStr)
            }
            warning_text.text = htmlContent
            title = getString(R.string.coin_exchange_title)
            AppEventBus.bindContainerAndHandler(this, WithdrawEventHandler(this))
        }
    }

    override fun onPause() {
        super.onPause()
        // Remove a still attached dialog before leaving the screen
        supportFragmentManager.findFragmentByTag(LanLingNormalDialog.TAG)?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    /**
     * Runs on every resume, including the return from the bind-info screen opened by the click
     * handlers, so the pay-account data is fetched again each time.
     */
    override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {
        super.onResumeSafelyAfterAppFinishInit(isFirstTimeResume)
        val request = JsonEventRequest(requestTag, CoinPayAccountEvent::class.java)
        request.requestData.requestUrl = ApiUrls.COIN_PAY_ACCOUNT
        request.enqueue()
    }
}
