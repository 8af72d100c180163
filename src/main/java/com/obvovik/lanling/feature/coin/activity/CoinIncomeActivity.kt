/*
 * Loads coin income data and offers a toolbar menu and a button. Creation sets up the layout and
 * toolbar, binds the button to CoinIncomeActivityInitBind1 and registers CoinIncomeEventHandler
 * with this activity on AppEventBus. The data request lives in onStartSafelyAfterAppFinishInit
 * rather than in creation, so it is sent again on each start callback. The record menu item opens
 * Web2Activity on a URL built from the stored token's host.
 */
package com.obvovik.lanling.feature.coin.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.config.ApiUrls
import app.data.UserData
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinIncomeEvent
import com.obvovik.lanling.feature.web.activity.Web2Activity
import app.main.lanling.feature.coin.ui.CoinIncomeEventHandler
import app.base.BaseActivity
import common.util.ViewUtils
import kotlinx.android.synthetic.main.activity_coin_income.*

class CoinIncomeActivity : BaseActivity() {

    private val requestTag: Any = Any()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_coin_income, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()

        setContentView(R.layout.activity_coin_income)
        initToolbar(R.drawable.icon_toolbar_action_back_dark)
        setTitle(R.string.coin_income_title)

        // CoinIncomeActivityInitBind1 opens CoinExchangeListActivity when the button is clicked.
        ViewUtils.bind(button, CoinIncomeActivityInitBind1(this))

        AppEventBus.bindContainerAndHandler(this, CoinIncomeEventHandler(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.record -> {
                val host = UserData.getInstance().tokenInfo.json.optString("lanling")
                val url = "https://" + host + "/pointList.html"
                val intent = Intent(this, Web2Activity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }
            else -> return super.onOptionsItemSelected(item)
        }

        // Only the record branch reaches this line, and returning true marks the item as handled.
        // Any other item is passed to super instead.
        return true
    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)

        // isFirstTimeStart is not checked, so each call enqueues a fresh CoinIncomeEvent request
        // under the same requestTag.
        val request = JsonEventRequest(requestTag, CoinIncomeEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.COIN_INCOME)
        request.enqueue()
    }
}
