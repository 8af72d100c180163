/*
 * Click handler for the WeChat login option. It tracks the click, then creates a WeChat API for
 * the top activity and stores it in WechatApiHolder. If the app is installed, it registers the app
 * id and sends an auth request with the configured state and the snsapi_userinfo scope; otherwise
 * it shows a not-installed toast.
 */
package app.login.onekey

import android.view.View
import app.config.WechatConfig
import app.wechat.WechatApiHolder
import com.obvovik.base.app.App
import app.toast.ToastHelper
import com.normevo.aiyu.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obvovik.base.AppConfig

object WechatLoginClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        LoginEventReceiver.trackLoginClick("wechat")
        val activity = App.getInstance().topActivity
        // With no top activity, the click does nothing beyond tracking.
        if (activity != null) {
            val wxApi = WXAPIFactory.createWXAPI(activity, AppConfig.wechatAppId(), true)
            WechatApiHolder.api = wxApi
            if (wxApi != null) {
                if (wxApi.isWXAppInstalled) {
                    wxApi.registerApp(AppConfig.wechatAppId())
                    SendAuth.Req().apply {
                        state = WechatConfig.wechatState
                        scope = "snsapi_userinfo"
                    }.let {
                        wxApi.sendReq(it)
                    }
                } else {
                    ToastHelper.getInstance().show(R.string.wechat_not_installed)
                }
            }
        }
    }
}
