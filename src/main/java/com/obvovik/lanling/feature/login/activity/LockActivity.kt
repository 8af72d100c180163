package com.obvovik.lanling.feature.login.activity

import android.os.Bundle
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.LockMessageEvent
import kotlinx.android.synthetic.main.activity_lock.*
import modules.main.app.base.activity.BaseActivity
import app.config2.RemoteConfigManager
import login.handlers.LockMessageHandler
import modules.main.app.web.route.url.UrlRouter
import app.config.ApiUrls
import modules.ui.view.ext.ViewUtils

class LockActivity : BaseActivity() {

    /**
     * Tags the requests this screen sends.
     */
    private val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_lock)
        initToolbar()
        ViewUtils.setOnClickDebounceListener(user_protocol) {
            val url = RemoteConfigManager.getInstance().getUrl("userProtocol")
            UrlRouter.openUrl(this, url)
        }
        ViewUtils.setOnClickDebounceListener(privacy_protocol) {
            val url = RemoteConfigManager.getInstance().getUrl("privacyProtocol")
            UrlRouter.openUrl(this, url)
        }
        // The handler is bound before the request is enqueued, so the event the request produces
        // already has a handler.
        AppEventBus.bindContainerAndHandler(this, LockMessageHandler(this))
        // If either extra is missing, the screen and its protocol links still work, but no login
        // request is sent.
        val cellphone: String = intent.getStringExtra("key_login_cellphone") ?: return
        val openId: String = intent.getStringExtra("key_login_open_id") ?: return
        val request = JsonEventRequest(requestTag, LockMessageEvent::class.java)
        val requestData = request.requestData
        requestData.requestUrl = ApiUrls.loginUrl
        requestData.addQueryData("cellphone", cellphone)
        requestData.addQueryData("openId", openId)
        request.enqueue()
    }

}
