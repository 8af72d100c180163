/*
 * Handles WeChat login for a single LoginActivity. It tracks the SDK auth result, sends a
 * successful auth code to the WeChat login endpoint while a progress dialog shows, then tracks the
 * server's answer and routes to the lock, main or register screen. Responses are matched to
 * loginActivity.requestTag. The dialog is dismissed before any other handling of the response.
 * This handler neither unregisters itself nor detaches the WeChat API.
 */
package login.handlers

import android.content.Intent
import android.os.Bundle
import app.core.common.request.RequestBuilder
import app.toast.ToastHelper
import base.stat.EventTracker
import app.config.ApiUrls
import app.login.handler.WechatLoginHandler
import com.normevo.aiyu.R
import com.ishumei.smantifraud.SmAntiFraud
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.login.WeChatAuthEvent
import com.obvovik.lanling.event.login.WechatLoginEvent
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AbTestManager

class WeChatLoginHandler constructor(private val loginActivity: LoginActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeChatAuthEvent) {
        // errCode is tracked before success is checked, so failed authorisations are counted too.
        val args = Bundle()
        args.putInt("action_result", event.errCode)
        (AbTestManager.getInstance().tracker as EventTracker).track("wechat_SDK_result", args)
        AbTestManager.getInstance().flush()

        val logTag = loginActivity.logTag
        if (event.isSuccess) {
            // Showing a dialog on a finishing or destroyed activity can fail, so in that case the
            // dialog is skipped while the request is still sent.
            if (!loginActivity.isFinishing && !loginActivity.isDestroyed) {
                loginActivity.progressDialog.value.show()
            }
            val requestBuilder = RequestBuilder.create(WechatLoginEvent::class.java)
            requestBuilder.requestData.setRequestUrl(ApiUrls.WECHAT_LOGIN_URL)
            requestBuilder.request.setPostEventWhenFail(true)
            requestBuilder.requestData.addQueryData("wechatAuthCode", event.code)
            requestBuilder.requestData.addQueryData("deviceId", SmAntiFraud.getDeviceId())
            // Tagging the handler with the activity's requestTag lets the WechatLoginEvent handler
            // below pick out this request's response.
            requestBuilder.request.setRequestHandler(WechatLoginHandler(loginActivity.requestTag))
            requestBuilder.request.enqueue()
        } else {
            ToastHelper.getInstance().show(loginActivity.getString(R.string.login_wechat_auth_failure), true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WechatLoginEvent) {
        val logTag = loginActivity.logTag
        if (event.isNotFromThisRequestTag(loginActivity.requestTag)) {
            return
        }

        // Dismissed before the failure check, so the dialog closes on both outcomes; this runs
        // even if show() was skipped above.
        loginActivity.progressDialog.value.dismiss()
        if (event.isFailed) {
            val bundle = Bundle()
            bundle.putString("action_type", "error")
            bundle.putString("action_result", "-1")
            (AbTestManager.getInstance().tracker as EventTracker).track("wechat_login_register", bundle)
            AbTestManager.getInstance().flush()
            return
        }

        when {
            // Status "disable" is checked first, so a disabled account with hasSetProfile true
            // still opens the lock screen, keyed by the WeChat openId.
            event.status == "disable" -> {
                val bundle = Bundle()
                bundle.putString("action_type", "lock")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("wechat_login_register", bundle)
                AbTestManager.getInstance().flush()
                Router.instance.openLock(loginActivity, wehchatOpenId = event.openId)
            }
            event.hasSetProfile -> {
                val bundle = Bundle()
                bundle.putString("action_type", "login")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("wechat_login_register", bundle)
                AbTestManager.getInstance().flush()
                val intent = Router.instance.mainIntent(loginActivity, 0)
                // NEW_TASK together with CLEAR_TASK removes the login activity and everything
                // under it, so Back from the main screen cannot return to login.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                loginActivity.startActivity(intent)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("action_type", "register")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("wechat_login_register", bundle)
                AbTestManager.getInstance().flush()
                Router.instance.openRegister(loginActivity, event.name, event.avatar, "wechat")
            }
        }
    }
}
