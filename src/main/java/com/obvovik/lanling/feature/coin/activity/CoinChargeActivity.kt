/*
 * Shows one coin product passed in through the intent and lets the user pay for it by Alipay or
 * WeChat Pay. Each pay layout keeps the product as tag data, and a tap reads it back and enqueues
 * a prepare-pay request. The request names PreparePayEvent as its event type. A
 * CoinPayEventHandler is bound to this activity on the app event bus.
 */
package com.obvovik.lanling.feature.coin.activity

import android.os.Bundle
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import coin.withdraw.event.CoinPayEventHandler
import app.config.ApiUrls
import app.base.BaseActivity
import core.app.helper.BindHelper
import common.util.ViewUtils
import kotlinx.android.synthetic.main.activity_coin_charge.*

class CoinChargeActivity : BaseActivity() {

    // One object reused as the tag of every prepare-pay request this activity sends.
    val requestTag: Any = Any()
    val bindHelper: BindHelper = BindHelper()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_coin_charge)
        initToolbar()
        setTitle(R.string.coin_charge_title)

        val aliPayLayout = ali_pay_layout
        // The product is read from the tag at tap time rather than captured here, and a null tag
        // sends nothing.
        ViewUtils.setOnClick(aliPayLayout, { v ->
            val item = ViewUtils.getTagData(v) as CoinProductItem?
            item?.also {
                // Falls back to "coin_charge" when the launching intent gave no "from" extra.
                val from = intent.getStringExtra("from") ?: "coin_charge"
                JsonEventRequest(requestTag, PreparePayEvent::class.java).also {
                    it.requestData.setRequestUrl(ApiUrls.preparePay)
                    it.requestData.addQueryData("productId", item.productId)
                    it.requestData.addQueryData("payWay", "ALI_PAY")
                    it.requestData.addQueryData("from", from)
                    it.requestData.addQueryData("where", "coin_charge")
                }.enqueue()
            }
        })

        val wechatPayLayout = wechat_pay_layout
        ViewUtils.setOnClick(wechatPayLayout, { v ->
            val item = ViewUtils.getTagData(v) as CoinProductItem?
            item?.also {
                val from = intent.getStringExtra("from") ?: "coin_charge"
                JsonEventRequest(requestTag, PreparePayEvent::class.java).also {
                    it.requestData.setRequestUrl(ApiUrls.preparePay)
                    it.requestData.addQueryData("productId", item.productId)
                    // Same request as the Alipay branch except for the payWay value.
                    it.requestData.addQueryData("payWay", "WECHAT_PAY")
                    it.requestData.addQueryData("from", from)
                    it.requestData.addQueryData("where", "coin_charge")
                }.enqueue()
            }
        })

        AppEventBus.bindContainerAndHandler(this, CoinPayEventHandler(this))

        // With as?, a missing or wrongly typed extra yields null instead of throwing. Both pay
        // layouts then get a null tag, and their taps send no request.
        val coinProductItem = intent.getSerializableExtra("key_coin_product_item") as? CoinProductItem

        val coinTitle = coin_title
        coinTitle.text =  coinProductItem?.subject
        val coinPrice = coin_price
        coinPrice.text = ViewUtils.getString(R.string.coin_product_price_prefix, coinProductItem?.price)

        // The product is kept on each pay layout and read back when it is clicked.
        ViewUtils.setTagData(aliPayLayout, coinProductItem)
        ViewUtils.setTagData(wechatPayLayout, coinProductItem)
    }
}
