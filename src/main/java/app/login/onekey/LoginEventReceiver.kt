/*
 * Turns login results from the app event bus into analytics events and screen changes, without
 * being tied to any one screen. One-click phone login arrives as a LoginEvent. WeChat login takes
 * two steps: first a WeChatAuthEvent, whose code is posted to the WeChat login endpoint, then the
 * WechatLoginEvent that this request yields. A result is accepted only when its tag matches
 * requestTag or wechatRequestTag, and the receiver leaves the bus after some successful routes.
 */
package app.login.onekey

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.common.request.RequestBuilder
import app.toast.ToastHelper
import base.stat.EventTracker
import app.config.ApiUrls
import app.login.handler.WechatLoginHandler
import app.wechat.WechatApiHolder
import com.ishumei.smantifraud.SmAntiFraud
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.login.LoginEvent
import com.obvovik.lanling.event.login.WeChatAuthEvent
import com.obvovik.lanling.event.login.WechatLoginEvent
import com.obvovik.lanling.router.Router
import d.m.a.e.h
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AbTestManager

object LoginEventReceiver {

    /**
     * A fresh Any() matches no other object, so only phone login results tagged with this exact
     * instance pass the filter.
     */
    val requestTag = Any()
    /**
     * Passed to WechatLoginHandler when the request is built and checked again on the response,
     * which keeps WeChat results apart from phone ones.
     */
    val wechatRequestTag = Any()

    fun unregister() {
        AppEventBus.getInstance().unregister(this)
    }

    /**
     * Order matters here: filter by tag, hide the view, track a failure, then route only a
     * non-failed result that has a live top activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.isNotFromThisRequestTag(requestTag)) {
            return
        }

        // Throws if the SDK instance is not available
        d.m.a.a.a()!!
        val container = h.b().n_2
        container?.visibility = View.GONE

        // A failure is only tracked, with action_result -1; the receiver stays registered, so the
        // result of a retry is still handled.
        if (event.isFailed) {
            val bundle = Bundle()
            bundle.putString("action_type", "error")
            bundle.putString("action_result", "-1")
            (AbTestManager.getInstance().tracker as EventTracker).track("onclick_login_register", bundle)
            AbTestManager.getInstance().flush()
            return
        }

        // With no top activity, nothing is routed or tracked, and the unregister() call below is
        // skipped too.
        val activity = App.getInstance().topActivity ?: return
        // Cases are tried in order, so status "disable" wins: a disabled account with
        // hasSetProfile true still goes to the lock screen.
        when {
            event.status == "disable" -> {
                val bundle = Bundle()
                bundle.putString("action_type", "lock")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("onclick_login_register", bundle)
                AbTestManager.getInstance().flush()
                Router.instance.openLock(activity, event.phone)
            }
            event.hasSetProfile -> {
                val bundle = Bundle()
                bundle.putString("action_type", "login")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("onclick_login_register", bundle)
                AbTestManager.getInstance().flush()
                val intent = Router.instance.mainIntent(activity, 0)
                // NEW_TASK together with CLEAR_TASK empties the task before the main screen
                // starts, so Back cannot return to the login screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("action_type", "register")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("onclick_login_register", bundle)
                AbTestManager.getInstance().flush()
                Router.instance.openRegister(activity, "", "", "oneclick_cellphone")
            }
        }

        // Reached after any of the three routes, so a single routed phone result takes this object
        // off the bus.
        unregister()
    }

    /**
     * Called directly rather than from the bus; it records loginType under login_click and flushes
     * at once.
     */
    fun trackLoginClick(loginType: String) {
        val bundle = Bundle()
        bundle.putString("login_type", loginType)
        (AbTestManager.getInstance().tracker as EventTracker).track("login_click", bundle)
        AbTestManager.getInstance().flush()
    }

    /**
     * errCode is tracked before success is checked, so failed authorisations are counted as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeChatAuthEvent) {
        val bundle = Bundle()
        bundle.putInt("action_result", event.errCode)
        (AbTestManager.getInstance().tracker as EventTracker).track("wechat_SDK_result", bundle)
        AbTestManager.getInstance().flush()
        if (event.isSuccess) {
            // Its handler carries wechatRequestTag, which is what lets the WechatLoginEvent
            // handler below accept the response.
            val requestBuilder = RequestBuilder.create(WechatLoginEvent::class.java)
            requestBuilder.requestData.setRequestUrl(ApiUrls.WECHAT_LOGIN_URL)
            requestBuilder.request.setPostEventWhenFail(true)
            requestBuilder.requestData.addQueryData("wechatAuthCode", event.code)
            requestBuilder.requestData.addQueryData("deviceId", SmAntiFraud.getDeviceId())
            requestBuilder.request.setRequestHandler(WechatLoginHandler(wechatRequestTag))
            requestBuilder.request.enqueue()
        } else {
            ToastHelper.getInstance().show("\u5fae\u4fe1\u6388\u6743\u5931\u8d25", true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WechatLoginEvent) {
        if (event.isNotFromThisRequestTag(wechatRequestTag)) {
            return
        }

        if (event.isFailed) {
            val bundle = Bundle()
            bundle.putString("action_type", "error")
            bundle.putString("action_result", "-1")
            (AbTestManager.getInstance().tracker as EventTracker).track("wechat_login_register", bundle)
            AbTestManager.getInstance().flush()
            return
        }

        val activity = App.getInstance().topActivity ?: return
        when {
            event.status == "disable" -> {
                val bundle = Bundle()
                bundle.putString("action_type", "lock")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("wechat_login_register", bundle)
                AbTestManager.getInstance().flush()
                Router.instance.openLock(activity, wehchatOpenId = event.openId)
            }
            event.hasSetProfile -> {
                val bundle = Bundle()
                bundle.putString("action_type", "login")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("wechat_login_register", bundle)
                AbTestManager.getInstance().flush()
                val intent = Router.instance.mainIntent(activity, 0)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                // Only this branch detaches the WeChat API and unregisters; after the lock or
                // register routes, the receiver keeps listening for WeChat results.
                WechatApiHolder.api?.detach()
                unregister()
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("action_type", "register")
                bundle.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("wechat_login_register", bundle)
                AbTestManager.getInstance().flush()
                Router.instance.openRegister(activity, event.name, event.avatar, "wechat")
            }
        }
    }
}
