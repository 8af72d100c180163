/*
 * Screen where the user enters the SMS code. The cellphone is not entered here: LoginEventHandler,
 * which onViewReady binds to the app event bus, stores the number from a next-step event and calls
 * requestSmsCode. The reply to that request starts a countdown, which is kept in
 * countdownDisposable. requestTag is passed to every request and handler, so only replies for this
 * fragment are acted on. Filling the code view hands the code to VerifyCodeListener, which sends
 * the login request.
 */
package app.login.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.base.BaseFragment
import app.config.ApiUrls as BaseApiUrls
import base.stat.EventTracker
import com.normevo.aiyu.R
import com.github.gongw.VerifyCodeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.LoginRegSmsEvent
import common.util.ViewUtils
import app.util.AbTestManager
import io.reactivex.disposables.Disposable
import widget.keyboard.KeyboardUtils
import com.obvovik.lanling.R as LanlingR

/**
 * 输入验证码
 */
class LoginCodeFragment : BaseFragment() {

    /**
     * Identity object that incoming events are compared against. Each fragment instance gets its
     * own.
     */
    val requestTag: Any = Any()

    /**
     * Stays null until the next-step event arrives. While it is null, requestSmsCode and
     * VerifyCodeListener send no request.
     */
    var cellphone: String? = null

    /**
     * Replaced on each SMS reply. It is disposed by resetResend and onDestroy.
     */
    var countdownDisposable: Disposable? = null

    companion object {
        /**
         * 发送验证码请求
         */
        fun requestSmsCode(fragment: LoginCodeFragment) {
            // With no number there is nothing to send, so the resend view is left as it is.
            val cellphone = fragment.cellphone ?: return
            val resend = fragment.requireView().findViewById<TextView>(LanlingR.id.resend)
            resend.text = ViewUtils.getString(R.string.login_code_resend_enable)
            // Resend stays disabled until resetResend runs, either when the countdown reaches 0 or
            // when a login fails.
            resend.isEnabled = false
            val registerSmsRequest = JsonEventRequest(fragment.requestTag, LoginRegSmsEvent::class.java)
            registerSmsRequest.requestData.setRequestUrl(BaseApiUrls.SEND_CODE_URL)
            registerSmsRequest.setPostEventWhenFail(true)
            registerSmsRequest.requestData.addQueryData("cellphone", cellphone)
            registerSmsRequest.enqueue()
            val extra = Bundle()
            extra.putString("mobile", cellphone)
            (AbTestManager.getInstance().tracker as EventTracker).track("login_auth_code_send", extra)
        }

        fun resetResend(fragment: LoginCodeFragment) {
            val resend = fragment.requireView().findViewById<TextView>(LanlingR.id.resend)
            resend.text = ViewUtils.getString(R.string.login_code_resend_enable)
            resend.setTextColor(fragment.resources.getColor(R.color.colorOnPrimary))
            resend.isEnabled = true
            // Stops the countdown so that CountdownConsumer no longer rewrites the text.
            fragment.countdownDisposable?.dispose()
        }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val backButton = requireView().findViewById<ImageButton>(LanlingR.id.back)
        ViewUtils.onClick(backButton) { (it.context as? Activity)?.onBackPressed() }
        // The code view reports completion to VerifyCodeListener, and tapping resend repeats the
        // SMS request for the stored number.
        requireView().findViewById<VerifyCodeView>(LanlingR.id.edit_text).setOnAllFilledListener(VerifyCodeListener(this))
        val resend = requireView().findViewById<TextView>(LanlingR.id.resend)
        ViewUtils.onClick(resend) { requestSmsCode(this) }
        //添加事件处理
        AppEventBus.bindContainerAndHandler(this, LoginEventHandler(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_code, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the countdown, so it cannot touch views after the fragment is gone.
        countdownDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            AbTestManager.getInstance().trackEvent("login_auth_code__page")
            // The view is read nullably because this can run before the view exists. In that case
            // null is passed to showKeyboard.
            KeyboardUtils.showKeyboard(view?.findViewById<VerifyCodeView>(LanlingR.id.edit_text))
        }
    }
}
