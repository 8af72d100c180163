/*
 * A screen that sets a light status bar, the success layout, a toolbar and a title string, and
 * sends no request and binds no handler.
 */
package com.obvovik.lanling.feature.coin.activity

import android.os.Bundle
import com.normevo.aiyu.R
import app.base.BaseActivity

class CoinExchangeSuccessActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()

        setContentView(R.layout.actiivty_coin_exchange_success)
        initToolbar()
        title = getString(R.string.coin_exchange_success_title)
    }

}
