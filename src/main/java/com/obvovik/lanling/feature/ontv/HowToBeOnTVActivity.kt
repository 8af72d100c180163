package com.obvovik.lanling.feature.ontv

import android.os.Bundle
import android.widget.RadioButton
import app.base.BaseActivity
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.ontv.OnTVSettingEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.OnTvCheckedListener

/**
 * How to get onto the home page's "on TV" strip, with the choice to be shown there or not. The current choice is
 * read from the server; checking a choice posts it (OnTvCheckedListener).
 */
class HowToBeOnTVActivity : BaseActivity() {

    /** Tags this screen's requests; OnTvCheckedListener sends with it too. */
    @JvmField
    val requestTag: Any = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_how_to_be_on_tv)
        initToolbar()
        setTitle(R.string.how_to_be_on_tv_title)
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: OnTVSettingEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                showSetting(event.showOnTV)
            }
        })
        val request = JsonEventRequest(requestTag, OnTVSettingEvent::class.java)
        request.requestData.requestUrl = ApiUrls.ON_TV_SETTING
        request.enqueue()
    }

    private fun showSetting(showOnTV: Boolean) {
        val show = findViewById<RadioButton>(R.id.ontv_agree)!!
        val hide = findViewById<RadioButton>(R.id.ontv_disagree)!!
        show.setOnCheckedChangeListener(null)
        hide.setOnCheckedChangeListener(null)
        show.isChecked = showOnTV
        hide.isChecked = !showOnTV
        show.setOnCheckedChangeListener(OnTvCheckedListener(0, this))
        hide.setOnCheckedChangeListener(OnTvCheckedListener(1, this))
    }
}
