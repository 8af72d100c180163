/*
 * Shows a list of coin exchange items loaded from the server. Setup builds the layout, wires
 * ExchangeItemHolder into the adapter and registers ExchangeListEventHandler with this activity on
 * AppEventBus. It then calls initData, which enqueues a CoinExchangeListEvent request tagged with
 * requestTag. Because the handler is registered before initData runs, it is in place when the
 * request goes out. The companion function is a separate entry point that starts face verification
 * for a given activity.
 */
package com.obvovik.lanling.feature.coin.activity

import android.os.Bundle
import app.config.ApiUrls
import app.ui.list.ViewTypeAdapter
import com.alibaba.security.realidentity.RPVerify
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinExchangeListEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import app.main.lanling.feature.coin.ui.ExchangeListEventHandler
import app.main.lanling.feature.coin.ui.FaceVerifyCallback
import app.main.lanling.feature.coin.holder.ExchangeItemHolder
import app.base.BaseActivity
import app.ui.list.SpacingItemDecoration
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_coin_exchange_list.*

class CoinExchangeListActivity : BaseActivity() {

    companion object {
        /**
         * JvmStatic lets Java callers reach this as a plain static method on the activity class.
         * It starts RPVerify for the given certifyId and passes a new FaceVerifyCallback on each
         * call.
         */
        @JvmStatic
        fun startFaceVerify(coinExchangeListActivity: CoinExchangeListActivity,
                            certifyId: String) {
            RPVerify.start(coinExchangeListActivity, certifyId, FaceVerifyCallback())
        }
    }

    private val exchangeAdapter = ViewTypeAdapter<CoinExchangeItem>()
    // This is a fresh object owned by this activity instance, and every request this screen builds
    // uses it as its tag.
    private val requestTag: Any = Any()
    private var pendingId: Int? = null

    private var disposable: Disposable? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()

        setContentView(R.layout.activity_coin_exchange_list)
        initToolbar()
        title = getString(R.string.coin_exchange_list_title)

        exchangeAdapter.addHolderCreator(0, null, ExchangeItemHolder::class.java, 9)
        recyclerview.adapter = exchangeAdapter

        recyclerview.addItemDecoration(SpacingItemDecoration(2, 8, 8, false))

        // The handler gets this activity as its container. This call runs before initData, so the
        // handler is bound before the list request is enqueued.
        AppEventBus.bindContainerAndHandler(this, ExchangeListEventHandler(this))

        initData()
    }

    // Each call builds and enqueues a new list request, always under the same requestTag.
    fun initData() {
        val request = JsonEventRequest(requestTag, CoinExchangeListEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.COIN_EXCHANGE_LIST)
        request.enqueue()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

}
