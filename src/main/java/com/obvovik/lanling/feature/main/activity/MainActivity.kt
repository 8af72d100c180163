package com.obvovik.lanling.feature.main.activity

import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.home.main.MainPageController
import com.normevo.aiyu.R
import com.obvovik.lanling.R as LanLingR
import com.obvovik.lanling.feature.view.MainBottomAnimButton
import core.app.lifecycle.AppActivityLifecycleCallbacks
import core.os.ThreadUtils

/**
 * The main page after sign-in: the four-page pager and the bottom buttons, built by [MainPageController]. The
 * "index" extra (Router.mainIntent) picks the page shown first.
 */
class MainActivity : BaseActivity() {

    lateinit var controller: MainPageController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        controller = MainPageController(this)
        // After the controller's own first highlight (posted 10 ms ahead), so the chosen tab ends up selected
        ThreadUtils.mainHandler.postDelayed({ selectTab(getIntent()) }, 10)
        controller.requestPopups("app_start")
        // Popups are asked for again when the app comes back to the front
        AppActivityLifecycleCallbacks.getInstance().addBackToFrontListener(controller.backToFrontListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppActivityLifecycleCallbacks.getInstance().removeBackToFrontListener(controller.backToFrontListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        selectTab(intent)
    }

    /** Checks the bottom button of the page named by the "index" extra (0 to 3). */
    private fun selectTab(intent: Intent?) {
        val buttonId = when (intent?.getIntExtra("index", 0) ?: 0) {
            1 -> LanLingR.id.bottom_button_moment
            2 -> LanLingR.id.bottom_button_message
            3 -> LanLingR.id.bottom_button_mine
            else -> LanLingR.id.bottom_button_fate
        }
        findViewById<MainBottomAnimButton>(buttonId)?.setChecked(true)
    }
}
