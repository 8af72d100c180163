/*
 * Shows a grid of coin products with the user's coin balance, and reloads the balance after
 * payments. onCreate inflates the layout, sets up the grid adapter and binds an event handler.
 * Each start sends a charge request, and its CoinChargeEvent reply fills both the balance text and
 * the grid. Replies and UI events reach the activity only through that handler on the main thread,
 * where requestTag ties replies to this instance. Tapping a product starts CoinChargeActivity with
 * that product and the caller's from value.
 */
package com.obvovik.lanling.feature.coin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.Keep
import app.core.main.feature.coin.holder.CoinProductViewHolder
import app.config.ApiUrls
import app.base.BaseActivity
import app.util.RecyclerViewUtils.setupGrid
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinBalanceEvent
import com.obvovik.lanling.event.coin.CoinChargeEvent
import com.obvovik.lanling.event.coin.CoinProductItemClickEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import com.obvovik.pay.event.PayEvent
import kotlinx.android.synthetic.main.activity_coin_product_list_and_balance.*
import app.ui.list.ViewTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 金币产品列表与余额页面
 */
@Keep
class CoinProductListAndBalanceActivity : BaseActivity() {
    private val adapter: ViewTypeAdapter<CoinProductItem> = ViewTypeAdapter()
    /**
     * Identity token sent with both requests made here; each activity instance gets a fresh
     * object, so replies to another instance's requests fail the tag checks below.
     */
    private val requestTag: Any = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        // The layout must be set before initView and initAdapter, which use synthetic views such
        // as recyclerview.
        setContentView(R.layout.activity_coin_product_list_and_balance)
        initToolbar()
        initView()
        initAdapter()
        initBind()
        initEvent()
    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        // Runs on every start, not just the first, so products and balance reload each time the
        // screen comes back; isFirstTimeStart is not used.
        initData()
    }

    private fun initAdapter() {
        adapter.addHolderCreator(0, null, CoinProductViewHolder::class.java, 9)
        setupGrid(3, 8, 8, false, recyclerview)
        recyclerview.adapter = adapter
    }

    private fun initBind() {}

    private fun initData() {
        JsonEventRequest(requestTag, CoinChargeEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.COIN_CHARGE_URL
        }.enqueue()
    }

    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: CoinChargeEvent) {
                // Replies tagged for other requests are skipped here.
                if (event.isNotFromThisRequestTag(requestTag)) return
                showData(event)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: PayEvent) {
                // Any PayEvent triggers a balance reload, whatever its outcome; the reply comes
                // back as the CoinBalanceEvent handled below.
                JsonEventRequest(requestTag, CoinBalanceEvent::class.java).apply {
                    requestData.requestUrl = ApiUrls.COIN_BALANCE_URL
                }.enqueue()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: CoinBalanceEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                (balance as TextView).text = event.coinBalance
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: CoinProductItemClickEvent) {
                // Reads the activity's launch intent before the local intent below shadows it; a
                // missing from extra defaults to coin_charge.
                val from = intent.getStringExtra("from") ?: "coin_charge"
                val activity: Activity = this@CoinProductListAndBalanceActivity
                val intent = Intent(activity, CoinChargeActivity::class.java)
                intent.putExtra("key_coin_product_item", event.coinProductItem)
                intent.putExtra("from", from)
                activity.startActivity(intent)
            }
        })
    }

    private fun initView() {
        setTitle(R.string.coin_product_list_and_balance_title)
    }

    private fun showData(event: CoinChargeEvent) {
        (balance as TextView).text = event.coinBalance
        // Replaces the whole list, and notifyDataSetChanged then redraws every cell.
        adapter.setItems(event.productList)
        adapter.notifyDataSetChanged()
    }
}
