/*
 * Login entry screen offering cellphone and WeChat login, both gated on the protocol checkbox.
 * Cellphone login tracks a click and routes to LoginCellphoneActivity. WeChat login creates an
 * IWXAPI, keeps it in wxApi and sends an authorization request. WeChatLoginHandler is bound to the
 * event bus for this activity, and the stored API is detached in onDestroy. Entering the page
 * records an enter_login_page event with page_type oneclick_no.
 */
package com.obvovik.lanling.feature.login.activity

import android.app.ProgressDialog
import android.os.Bundle
import com.normevo.aiyu.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obvovik.base.AppConfig
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.router.Router
import kotlinx.android.synthetic.main.activity_login.*
import app.base.BaseActivity
import app.config2.RemoteConfigManager
import login.handlers.WeChatLoginHandler
import app.route.UrlRouter
import app.config.WechatConfig
import base.stat.EventTracker
import app.toast.ToastHelper
import common.util.ViewUtils
import app.util.AbTestManager

class LoginActivity : BaseActivity() {

    companion object {

        /**
         * Returns true only when the protocol checkbox is ticked. Otherwise it shows a toast and
         * returns false, and both login buttons then abort.
         */
        fun checkProtocolChecked(activity: LoginActivity): Boolean {
            if (!activity.cbProtocol.isChecked) {
                ToastHelper.getInstance().show("请先勾选下方协议后再登录", true)
                return false
            }
            return true
        }

        /**
         * Sends a login_click event with login_type set to the given type through the tracker cast
         * to EventTracker. The activity argument is not read.
         */
        fun trackLoginClick(activity: LoginActivity, loginType: String) {
            val bundle = Bundle().apply {
                putString("login_type", loginType)
            }
            (AbTestManager.getInstance().tracker as EventTracker).track("login_click", bundle)
        }

    }

    /**
     * The dialog is built on first access only, so none exists unless something uses it.
     */
    val progressDialog: Lazy<ProgressDialog> = lazy {
        ProgressDialog(this).apply {
            setMessage(ViewUtils.getString(R.string.common_loading_please_wait))
        }
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setDarkStatusBar()
        setTranslucent()
        setContentView(R.layout.activity_login)
        ViewUtils.onClick(cellphone_login_button) {
            if (!checkProtocolChecked(this)) {
                return@onClick
            }
            trackLoginClick(this, "cellphone")
            Router.instance.openActivity(this, LoginCellphoneActivity::class.java)
        }
        ViewUtils.onClick(wechat_login_layout) {
            if (!checkProtocolChecked(this)) {
                return@onClick
            }
            trackLoginClick(this, "wechat")
            // The API is stored in the field so onDestroy can detach it. Each tap creates a new
            // API and replaces the previous reference.
            val wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId(), true)
            this.wxApi = wxApi
            if (wxApi != null) {
                // Without WeChat installed, a toast is shown and no request is sent.
                if (wxApi.isWXAppInstalled()) {
                    wxApi.registerApp(AppConfig.wechatAppId())
                    val resp = SendAuth.Req()
                    // The state value travels with the request, and the snsapi_userinfo scope asks
                    // for user info access.
                    resp.state = WechatConfig.wechatState
                    resp.scope = "snsapi_userinfo"
                    wxApi.sendReq(resp)
                } else {
                    ToastHelper.getInstance().show(R.string.wechat_not_installed)
                }
            }
        }
        ViewUtils.onClick(user_text) {
            val url = RemoteConfigManager.getInstance().getUrl("userProtocol")
            UrlRouter.instance.open(this, url)
        }
        ViewUtils.onClick(privacy_text) {
            val url = RemoteConfigManager.getInstance().getUrl("privacyProtocol")
            UrlRouter.instance.open(this, url)
        }
        AppEventBus.bindContainerAndHandler(this, WeChatLoginHandler(this))
        val bundle = Bundle().apply {
            putString("page_type", "oneclick_no")
        }
        (AbTestManager.getInstance().tracker as EventTracker).track("enter_login_page", bundle)
    }

    private var wxApi: IWXAPI? = null

    val logTag = "==>LoginActivity"

    val requestTag = Any()

    override fun onDestroy() {
        super.onDestroy()
        wxApi?.detach()
    }

}
