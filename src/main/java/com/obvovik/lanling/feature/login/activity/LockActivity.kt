/*
 * Shows the lock screen with links to the user and privacy protocols. When it is started with both
 * a cellphone and an openId, it sends a login request, and the response comes back as a
 * LockMessageEvent that LockMessageHandler handles.
 */
package com.obvovik.lanling.feature.login.activity

import android.os.Bundle
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.LockMessageEvent
import kotlinx.android.synthetic.main.activity_lock.*
import app.base.BaseActivity
import app.config2.RemoteConfigManager
import login.handlers.LockMessageHandler
import app.route.UrlRouter
import app.config.ApiUrls
import common.util.ViewUtils

class LockActivity : BaseActivity() {

    /**
     * A fresh Any() equals only itself, so this instance's requests carry a tag distinct from any
     * other's.
     */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_lock)
        initToolbar()
        ViewUtils.onClick(user_protocol) {
            val url = RemoteConfigManager.getInstance().getUrl("userProtocol")
            UrlRouter.instance.open(this, url)
        }
        ViewUtils.onClick(privacy_protocol) {
            val url = RemoteConfigManager.getInstance().getUrl("privacyProtocol")
            UrlRouter.instance.open(this, url)
        }
        // This is bound before the early returns below, so the handler is registered even when no
        // request is sent.
        AppEventBus.bindContainerAndHandler(this, LockMessageHandler(this))
        // If either extra is missing, setup ends here with no request, but the screen still shows.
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
