/*
 * Receives WeChat payment results, maps the SDK error code to a success flag and posts a PayEvent
 * tagged "WECHAT_PAY" before closing. onCreate builds an IWXAPI for the configured app id and
 * hands the launching intent to handleIntent with this activity as handler; onNewIntent does the
 * same for later intents. The return value of handleIntent is ignored, and finish is called only
 * from onResp in this class. onDestroy detaches the api and clears the reference.
 */
package com.normevo.aiyu.wxapi

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obvovik.base.AppConfig
import com.obvovik.pay.event.PayEvent
import app.base.BaseActivity

// Response type and error codes reported by the WeChat SDK for payments
private const val RETURN_MSG_TYPE_PAYMENT = 5
private const val WXSuccess = 0
private const val WXCancel = -2
private const val WXError = -1

open class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    // Builds the status extras; the bundle is not passed on
    private fun putStatusCode(code: Int) {
        Bundle().putString("status_code", code.toString())
    }

    override fun isSetRequestedOrientationPortrait(): Boolean {
        return if (Build.VERSION.SDK_INT == 26) {
            false
        } else {
            true
        }
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId(), true)
        api?.handleIntent(intent, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        api?.detach()
        // After clearing, every api?. call becomes a no-op.
        api = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // After setIntent the parameter and this.intent are the same object, so either could be
        // passed.
        api?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == RETURN_MSG_TYPE_PAYMENT) {
            val success: Boolean
            // Worked cases: errCode 0 gives success true; -2 records ERR_USER_CANCEL and -1
            // records ERR_COMM, both with success false; any other code, for example -5, records
            // -4 and also gives success false.
            when (baseResp.errCode) {
                WXSuccess -> {
                    //0 成功
                    success = true
                }
                WXCancel -> {
                    //-2 用户取消
                    putStatusCode(BaseResp.ErrCode.ERR_USER_CANCEL)
                    success = false
                }
                WXError -> {
                    //-1 错误
                    putStatusCode(BaseResp.ErrCode.ERR_COMM)
                    success = false
                }
                else -> {
                    putStatusCode(-4)
                    success = false
                }
            }
            // Only responses of type 5 post an event, and the raw code is sent as text, for
            // example "-2" for a cancel.
            PayEvent("WECHAT_PAY", success, baseResp.errCode.toString()).post()
        }
        // Every response type, payment or not, closes the activity.
        finish()
    }

    override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {

    }
}
