/*
 * Reacts to a one-click login result code. For code 1022 with a top activity, it inflates a custom
 * login view and fills a UI config builder with that view, colours, sizes and protocol links. It
 * then registers failure and token listeners that share the caller's callback, tries to open the
 * auth page under a timestamp throttle, and finally attaches OneKeyEventListener. Any other code,
 * or a missing activity, sends an error to the callback.
 */
package app.login.onekey

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.Callback
import app.config2.RemoteConfigManager
import app.util.AbTestManager
import com.obvovik.base.app.App
import base.stat.EventTracker
import com.normevo.aiyu.R
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.login.OpenLoginAuthAction as LoginByPhoneNumClickListener
import common.util.ViewUtils
import d.m.a.e.h
import d.m.a.g.d_2
import d.m.a.i.k
import d.m.a.j.j
import java.util.ArrayList

class OneKeyLoginAuthListener(private val callback: Callback) : d_2 {
    override fun a(resultCode: Int, desc: String?) {
        LoginEventReceiver.apply {
            // Only result code 1022 goes on to build the page; any other code, such as 1021, falls
            // to the else branch and reports an error.
            when (resultCode) {
                1022 -> {
                    val activity: Activity? = App.getInstance().topActivity
                    // With no top activity there is nothing to inflate into, so the callback
                    // receives an error instead.
                    if (activity != null) {
                        // The view is inflated with no parent, so its layout params are set by
                        // hand to fill both directions.
                        val customView = LayoutInflater.from(activity)
                            .inflate(R.layout.activity_custom_one_key_login, null, false).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            }
                        // The phone-number option and the WeChat option get their click handlers
                        // before the view is handed to the config builder.
                        ViewUtils.onClick(
                            customView.findViewById<TextView>(id.loginByPhoneNum),
                            LoginByPhoneNumClickListener
                        )
                        customView.findViewById<LinearLayout>(id.wechatLogin).setOnClickListener(WechatLoginClickListener)
                        val resources = activity.resources
                        // All builder fields are written before configBuilder.a() returns
                        // uiConfig, which is then stored on themeHolder.
                        d.m.a.a.a()
                        val configBuilder = d.m.a.h.c.a()
                        configBuilder.f = true
                        configBuilder.d = -16777216
                        configBuilder.u = true
                        configBuilder.H = true
                        configBuilder.p0 = 48
                        configBuilder.m0 = resources.getColor(R.color.cpColorWhite)
                        configBuilder.n0 = resources.getDrawable(R.drawable.common_button_round_selector_gradient)
                        configBuilder.g0 = 16
                        // E1 may start out null, so a list is created before the custom view entry
                        // is appended to it.
                        if (configBuilder.E1 == null) {
                            configBuilder.E1 = ArrayList()
                        }
                        // The inflated customView goes in field c, and the other fields are set to
                        // false or null.
                        val customViewItem = j()
                        customViewItem.a = false
                        customViewItem.b = false
                        customViewItem.c = customView
                        customViewItem.d = null
                        configBuilder.E1.add(customViewItem)
                        configBuilder.N = 284
                        configBuilder.Q = 24
                        configBuilder.M = true
                        configBuilder.L = resources.getColor(R.color.cpColorPrimaryText)
                        configBuilder.X = 12
                        configBuilder.S = 322
                        configBuilder.V = resources.getColor(R.color.cpColorPrimaryText)
                        configBuilder.j0 = 370
                        // The user-protocol label and URL are set together only when the check
                        // passes for both; otherwise both are cleared, so neither is ever set
                        // alone.
                        val userProtocol = RemoteConfigManager.getInstance().getUrl("userProtocol")
                        if (d.d.c.a.a.a.b.i("\u7528\u6237\u534f\u8bae") && d.d.c.a.a.a.b.i(userProtocol)) {
                            configBuilder.K0 = "\u7528\u6237\u534f\u8bae"
                            configBuilder.L0 = userProtocol
                        } else {
                            configBuilder.L0 = ""
                            configBuilder.K0 = ""
                        }
                        // The privacy links follow the same rule: both fields are filled, or both
                        // are emptied.
                        val privacyProtocol = RemoteConfigManager.getInstance().getUrl("privacyProtocol")
                        if (d.d.c.a.a.a.b.i("\u9690\u79c1\u653f\u7b56") && d.d.c.a.a.a.b.i(privacyProtocol)) {
                            configBuilder.M0 = "\u9690\u79c1\u653f\u7b56"
                            configBuilder.N0 = privacyProtocol
                        } else {
                            configBuilder.N0 = ""
                            configBuilder.M0 = ""
                        }
                        configBuilder.E0 = "\u767b\u5f55\u5373\u540c\u610f"
                        configBuilder.F0 = "\u548c"
                        configBuilder.G0 = "\u3001"
                        configBuilder.H0 = "\u3001"
                        configBuilder.I0 = ""
                        // The protocol text and link colours are parsed from hex strings on each
                        // call rather than read from resources.
                        val protocolTextColor = Color.parseColor("#999999")
                        val protocolLinkColor = Color.parseColor("#333333")
                        configBuilder.Q0 = protocolTextColor
                        configBuilder.R0 = protocolLinkColor
                        configBuilder.D0 = true
                        configBuilder.x0 = false
                        configBuilder.a1 = 4
                        configBuilder.b1 = 1
                        configBuilder.e1 = "\u8bf7\u5148\u52fe\u9009\u4e0b\u65b9\u534f\u8bae\u540e\u518d\u767b\u5f55"
                        configBuilder.r0 = true
                        configBuilder.J0 = 12
                        configBuilder.n = false
                        val uiConfig = configBuilder.a()
                        val themeHolder = h.b()
                        themeHolder.j = uiConfig
                        themeHolder.l_2 = null
                        themeHolder.k_2 = null
                        d.m.a.a.a()
                        // Both new listeners share this instance's callback, so their results
                        // reach the same caller as the errors sent directly from here.
                        val failListener = OneKeyLoginFailListener(callback)
                        val tokenListener = OneKeyTokenListener(callback)
                        val loginHolder = h.b()
                        loginHolder.m = false
                        loginHolder.f = failListener
                        loginHolder.e_3 = tokenListener
                        // The open step runs only if d.m.a.i.b.a accepts loginHolder.c; otherwise
                        // it is skipped with no report, and only the event listener below is
                        // attached.
                        if (d.m.a.i.b.a(loginHolder.c)) {
                            val operatorTask = d.m.a.h.o.a()
                            // When operatorTask.a_4 is set, the attempt is throttled and its
                            // result reported; when it is not, a 1014 result labelled
                            // Unknown_Operator is sent through h.b().a.
                            if (operatorTask.a_4 != null) {
                                // Both clocks are read once here and passed to every result report
                                // below, so all reports share one start time.
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val currentTimeMillis = System.currentTimeMillis()
                                try {
                                    d.m.a.i.h.a("ProcessShanYanLogger", arrayOf<Any>("openLoginAuthMethod start "))
                                    // repeated requests to open the auth page within the interval are rejected
                                    val authPageInterval = k.b(operatorTask.a_4, "authPageFlag", 2L)
                                    val now = System.currentTimeMillis()
                                    val elapsed = now - d.d.c.a.a.a.b.r
                                    val allowOpen: Boolean
                                    // The interval is in seconds: with an interval of 2, a request
                                    // 1500 ms after the last allowed one is refused, and one at
                                    // 2500 ms goes through. A negative elapsed time, as after the
                                    // wall clock is set back, is also let through.
                                    if (elapsed < authPageInterval * 1000L && elapsed >= 0L) {
                                        allowOpen = false
                                    } else {
                                        // The stored time moves only when a request is allowed, so
                                        // refused retries do not extend the wait.
                                        d.d.c.a.a.a.b.r = now
                                        allowOpen = true
                                    }
                                    // Opening also needs the d.m.a.d_2.t flag; when it is false,
                                    // the request is reported as 1031 just like a throttled one.
                                    if (allowOpen && d.m.a.d_2.t.get()) {
                                        d.m.a.d_2.j = SystemClock.uptimeMillis()
                                        d.m.a.d_2.i = System.currentTimeMillis()
                                        h.b().a(3, null, uptimeMillis, currentTimeMillis)
                                        d.m.a.d_2.s = false
                                    } else {
                                        // Code 1031 is reported with the same escaped text as both
                                        // description and message, plus both start times.
                                        operatorTask.a(
                                            1031, d.m.a.i.b.g(operatorTask.a_4),
                                            d.d.c.a.a.a.b.a(
                                                1031, "\u62c9\u8d77\u6388\u6743\u9875\u8bf7\u6c42\u9891\u7e41",
                                                "\u62c9\u8d77\u6388\u6743\u9875\u8bf7\u6c42\u9891\u7e41"
                                            ), 3, "1031",
                                            "\u62c9\u8d77\u6388\u6743\u9875\u8bf7\u6c42\u9891\u7e41",
                                            SystemClock.uptimeMillis(), uptimeMillis, currentTimeMillis
                                        )
                                    }
                                } catch (e: Exception) {
                                    // Any exception while opening is logged and reported as 1014,
                                    // with the exception text and its class's simple name.
                                    e.printStackTrace()
                                    d.m.a.i.h.b("ExceptionShanYanTask", "openLoginAuthMethod Exception_e=", e)
                                    val operatorType = d.m.a.i.b.g(operatorTask.a_4)
                                    val simpleName = e.javaClass.simpleName
                                    operatorTask.a(
                                        1014, operatorType,
                                        d.d.c.a.a.a.b.a(1014, "openLoginAuthMethod--Exception_e=" + e.toString(), simpleName),
                                        3, "1014", e.javaClass.simpleName, SystemClock.uptimeMillis(), uptimeMillis,
                                        currentTimeMillis
                                    )
                                }
                            } else {
                                h.b().a(
                                    1014, "Unknown_Operator", 3, "1", "0",
                                    d.d.c.a.a.a.b.a(1014, "\u672a\u521d\u59cb\u5316", "\u672a\u521d\u59cb\u5316"),
                                    "" + System.currentTimeMillis(), 0L, 0L, "1014", "\u672a\u521d\u59cb\u5316", true, true
                                )
                            }
                        }
                        // This runs whenever an activity exists, even if the open step was skipped
                        // or refused, so actionHolder always gets OneKeyEventListener in this
                        // branch.
                        d.m.a.a.a()
                        val actionHolder = h.b()
                        actionHolder.a_4 = OneKeyEventListener
                        d.m.a.d_2.q = d.m.a.e.k(actionHolder)
                    } else {
                        callback.onError(Exception("can't one key login"))
                    }
                    // This event is tracked for every 1022 result, with or without an activity, as
                    // enter_login_page with page_type oneclick_yes.
                    val bundle = Bundle()
                    bundle.putString("page_type", "oneclick_yes")
                    (AbTestManager.getInstance().tracker as EventTracker).track("enter_login_page", bundle)
                }
                else -> callback.onError(Exception("can't one key login"))
            }
        }
    }

}
