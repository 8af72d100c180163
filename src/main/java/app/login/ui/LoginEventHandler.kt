/*
 * Subscribes, on the main thread, to the three events that drive the code screen. A next-step
 * event stores and shows the cellphone, then asks for an SMS code. The SMS reply starts a
 * 30-second countdown, which CountdownMapper, CountdownConsumer, ErrorLogger and HideResendAction
 * carry out. The login reply opens the lock screen, the home screen or registration. Replies whose
 * request tag is not this fragment's are ignored, and each handled case records a tracker event.
 */
package app.login.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import base.stat.EventTracker
import app.toast.ToastHelper
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.login.LoginCellphoneClickNextEvent
import com.obvovik.lanling.event.login.LoginEvent
import com.obvovik.lanling.event.login.LoginRegSmsEvent
import com.obvovik.lanling.router.Router
import app.util.AbTestManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvovik.lanling.R as LanlingR

class LoginEventHandler constructor(private val fragment: LoginCodeFragment) : SimpleEventHandler() {
    /**
     * 手机号下一步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginCellphoneClickNextEvent) {
        // The number is stored before requestSmsCode runs, because that method returns early while
        // cellphone is null.
        fragment.cellphone = event.cellphone

        val cellPhoneDesc = fragment.requireView().findViewById<TextView>(LanlingR.id.cellphone_desc)
        cellPhoneDesc.text = fragment.getString(R.string.app_send_msg_code_on, event.cellphone)

        LoginCodeFragment.requestSmsCode(fragment)
    }

    /**
     * 服务器响应发送短信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginRegSmsEvent) {
        // Events posted for another fragment's request carry a different tag and are dropped.
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }

        val code = event.code
        val extra = Bundle()
        extra.putString("action_result", code)

        (AbTestManager.getInstance().tracker as EventTracker).track("callphone_auth_code", extra)

        // The previous countdown is disposed first, so a second SMS reply does not leave two
        // timers writing to the resend text.
        fragment.countdownDisposable?.dispose()
        // interval(0, 1, SECONDS) emits 0 at once, then 1, 2 and so on. Mapped from 30, this gives
        // 30, 29, down to 0. At 0, CountdownConsumer calls resetResend, which disposes this
        // subscription.
        fragment.countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(CountdownMapper(30))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountdownConsumer(fragment), ErrorLogger, HideResendAction(fragment))

        ToastHelper.getInstance().show(fragment.getString(R.string.login_code_sms_send_success_toast), true)
    }

    /**
     * 服务器响应登录注册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }
        // On a failed login, resend is re-enabled, the server message is shown, and the attempt is
        // tracked with action_type "error" and result "-1".
        if (event.isFailed) {
            LoginCodeFragment.resetResend(fragment)
            ToastHelper.getInstance().show(event.message, true)
            val extra = Bundle()
            extra.putString("action_type", "error")
            extra.putString("action_result", "-1")
            (AbTestManager.getInstance().tracker as EventTracker).track("cellphone_login_register", extra)
            return
        }
        val activity = fragment.activity
        // With no attached activity nothing is opened, and the confirm event at the end is not
        // tracked either.
        if (activity != null) {
            //被禁用
            if (event.status == "disable") {
                val extra = Bundle()
                extra.putString("action_type", "lock")
                extra.putString("action_result", "0")
                (AbTestManager.getInstance().tracker as EventTracker).track("cellphone_login_register", extra)

                val cellphone = fragment.cellphone
                // The lock screen opens only when a cellphone is stored.
                cellphone?.let {
                    Router.instance.openLock(activity, it)
                }
            } else {//被启用
                //设置过资料
                if (event.hasSetProfile) {
                    val extra = Bundle()
                    extra.putString("action_type", "login")
                    extra.putString("action_result", "0")
                    (AbTestManager.getInstance().tracker as EventTracker).track("cellphone_login_register", extra)

                    //跳转到主页
                    val homeIntent = Router.instance.mainIntent(activity, 0)
                    // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
                    // the main screen starts on an empty back stack.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(homeIntent)
                } else {//没设置过资料
                    val extra = Bundle()
                    extra.putString("action_type", "register")
                    extra.putString("action_result", "0")
                    (AbTestManager.getInstance().tracker as EventTracker).track("cellphone_login_register", extra)

                    // Registration is opened with empty strings for the first two arguments and
                    // "cellphone" as the last one.
                    Router.instance.openRegister(activity, "", "", "cellphone")
                }
            }

            // This is tracked after whichever of the branches above ran, as long as an activity is
            // attached.
            val hasSetProfile = event.hasSetProfile
            val status = event.status
            val extra = Bundle()
            extra.putBoolean("registered", hasSetProfile)
            extra.putString("status", status)
            (AbTestManager.getInstance().tracker as EventTracker).track("login_auth_code_confirm", extra)
        }
    }
}
