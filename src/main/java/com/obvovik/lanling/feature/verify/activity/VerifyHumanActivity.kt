/*
 * Drives the human-verification screen, from reading the current status to running the face check.
 * Setup loads the avatar, binds the button and event handlers, then asks the server for the
 * status. A VerifyResultEvent reply goes to showData, which sets the image, label and button. A
 * tap requests a token, and the token event leads to verify, which asks for the camera permission
 * and then starts RPVerify. When RPVerify finishes, a UserExtraUpdateEvent is posted, and its
 * handler queries the status again, which closes the loop. The shared requestTag ties these
 * replies to this screen.
 */
package com.obvovik.lanling.feature.verify.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.Keep
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.UserExtraUpdateEvent
import com.obvovik.lanling.event.verify.GetVerifyTokenEvent
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.config.ApiUrls
import app.data.UserData
import app.util.log.LogEvent
import app.base.BaseActivity
import app.image.ImageLoader
import app.toast.ToastHelper
import app.view.onClick
import app.util.ktx.view.string
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lib.base.core.thread.ThreadHelper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

@Keep
class VerifyHumanActivity : BaseActivity() {
    /**
     * Holds the camera-permission subscription from verify. Each call overwrites it, and onDestroy
     * disposes it.
     */
    private var mDisposable: Disposable? = null
    /**
     * Set from the intent's key_withdraw_enter extra. It decides whether a progress dialog and
     * delayed re-query follow verification, and where the success button leads.
     */
    private var mWithdrawEnter: Boolean = false
    private var progressDialog: ProgressDialog? = null


    /**
     * Does nothing when no dialog was ever shown. It is called when a status reply arrives and in
     * onDestroy.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Identity object attached to the token and status requests. Their handlers return early when
     * isNotFromThisRequestTag reports a different tag.
     */
    private val requestTag = Any()

    /**
     * The status answer arrives later as a VerifyResultEvent, handled in initEvent, which passes
     * it to showData.
     */
    private fun getVerifyResult() {
        val request = JsonEventRequest(requestTag, VerifyResultEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.VERIFY_HUMAN_RESULT)
        request.enqueue()
    }

    private fun initBind() {
        findViewById<Button>(R.id.button).onClick {
            // Disabled before the token request so repeated taps cannot queue several. verify
            // re-enables it on an empty token or a refused permission, and showData does so for
            // some statuses.
            findViewById<Button>(R.id.button).isEnabled = false
            val request = JsonEventRequest(requestTag, GetVerifyTokenEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.VERIFY_HUMAN_TOKEN)
            request.enqueue()
        }
    }

    private fun initData() {
        ImageLoader.loadAvatar(findViewById<UserAvatarDraweeView>(R.id.avatar), UserData.getInstance().user, 120, isCircle = true)
        // Queries the status at once so the button shows the right state.
        getVerifyResult()
    }

    private fun initEvent() {
        // Handlers run on the main thread, so they update views directly.
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GetVerifyTokenEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                verify(event.verifyToken)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: VerifyResultEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                dismissProgressDialog()
                showData(event.result)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserExtraUpdateEvent) {
                // Not filtered by requestTag, so any UserExtraUpdateEvent re-queries the status,
                // including the one posted after verification.
                getVerifyResult()
            }
        })
    }

    private fun onVerify(verifyToken: String) {
        // Starts RPVerify with the server token, and onFinish runs when that flow ends.
        RPVerify.start(this, verifyToken, object : RPEventListener() {
            override fun onFinish(rpResult: RPResult, code: String, message: String) {
                val logEvent = LogEvent("verifyFace")
                // Logs the result's own code and message, not the callback's code and message
                // parameters.
                logEvent.put("code", rpResult.code)
                logEvent.put("message", rpResult.message)
                AppLogClient.instance.log(logEvent)
                // The callback's message is shown to the user only for AUDIT_NOT.
                if (rpResult == RPResult.AUDIT_NOT) {
                    ToastHelper.getInstance().show(message, false)
                }
                // The verification changed: the screen asks the server for its verdict.
                UserExtraUpdateEvent().post()
                //提示审核中
                if (mWithdrawEnter) {
                    // From the withdrawal entry, a dialog covers the screen and the status is
                    // queried again 2500 ms later. The dialog is dismissed by the next
                    // VerifyResultEvent.
                    showProgressDialog()
                    ThreadHelper.mainHandler.postDelayed({
                        getVerifyResult()
                    }, 2500)
                }
            }
        })
    }

    private fun showData(result: String) {
        // Maps the server's status string to image, label and enabled state. Any other string
        // leaves the screen unchanged.
        when (result) {
            "unverified" -> {
                findViewById<ImageView>(R.id.status_image).setImageResource(R.drawable.icon_verify_human_unverified)
                findViewById<Button>(R.id.button).setText(R.string.verify_human_unverified)
                findViewById<Button>(R.id.button).isEnabled = true
            }
            "verifying" -> {
                // 0 clears the image while verifying, and the button stays disabled.
                findViewById<ImageView>(R.id.status_image).setImageResource(0)
                findViewById<Button>(R.id.button).setText(R.string.verify_human_verifying)
                findViewById<Button>(R.id.button).isEnabled = false
            }
            "success" -> {
                findViewById<ImageView>(R.id.status_image).setImageResource(R.drawable.icon_verify_human_sucess)
                findViewById<Button>(R.id.button).setText(R.string.verify_human_sucess)
                findViewById<Button>(R.id.button).isEnabled = true
                // Replaces the listener from initBind, so after success a tap no longer requests a
                // token. It opens VerifyFullActivity from the withdrawal entry, or just closes
                // this screen.
                findViewById<Button>(R.id.button).onClick {
                    if (mWithdrawEnter) {
                        Router.instance.openActivity(this@VerifyHumanActivity, VerifyFullActivity::class.java)
                    } else {
                        finish()
                    }
                }
            }
            "failed" -> {
                findViewById<ImageView>(R.id.status_image).setImageResource(R.drawable.icon_verify_human_fail)
                findViewById<Button>(R.id.button).setText(R.string.verify_human_fail)
                findViewById<Button>(R.id.button).isEnabled = true
            }
        }
    }


    private fun showProgressDialog() {
        // Each call creates a new dialog and replaces the reference.
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage(R.string.process_verify_full.string())
        progressDialog?.show()
    }

    private fun verify(verifyToken: String) {
        // An empty token stops here and re-enables the button so the user can retry.
        if (verifyToken.isEmpty()) {
            findViewById<Button>(R.id.button).isEnabled = true
            return
        }
        val rxPermissions = RxPermissions(this)
        // The filter drops results when the token is empty, which the check above has already
        // excluded here.
        mDisposable = rxPermissions.request("android.permission.CAMERA")
            .filter(TokenNotEmptyFilter(verifyToken))
            .subscribe(object : Consumer<Any> {
                @Throws(Exception::class)
                override fun accept(o: Any) {
                    // false means the camera permission was refused.
                    val granted = o as Boolean
                    if (granted) {
                        onVerify(verifyToken)
                    } else {
                        ToastHelper.getInstance().show("请授予相机权限后再试", true)
                        // Re-enabled so the user can tap again after granting the permission.
                        findViewById<Button>(R.id.button).isEnabled = true
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so it is set before the listeners and handlers that check it can run.
        mWithdrawEnter = intent.getBooleanExtra("key_withdraw_enter", false)
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        // The layout must be set before the views are looked up. Handlers are bound before
        // initData sends the first status request, so its reply has a subscriber.
        setContentView(R.layout.activity_verify_human)
        initToolbar()
        setTitle(R.string.fate_preference_verify_title)
        initBind()
        initEvent()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing keeps a late permission result from starting RPVerify on a destroyed activity.
        mDisposable?.dispose()
        dismissProgressDialog()
    }
}
