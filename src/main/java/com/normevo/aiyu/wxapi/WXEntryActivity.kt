/*
 * Receives WeChat SDK results for login or share requests, turns a login result into a
 * WeChatAuthEvent and then closes itself. On creation it builds an IWXAPI for the configured app
 * id, registers it and passes the launching intent to handleIntent with this activity as the
 * handler, which leads to onResp. onNewIntent repeats the handleIntent step for intents delivered
 * to the running activity, and onDestroy detaches the api.
 */
package com.normevo.aiyu.wxapi

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obvovik.base.AppConfig
import com.obvovik.lanling.event.login.WeChatAuthEvent
import app.base.BaseActivity

// Response types reported by the WeChat SDK
private const val RETURN_MSG_TYPE_LOGIN = 1
private const val RETURN_MSG_TYPE_SHARE = 2

open class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun isSetRequestedOrientationPortrait(): Boolean {
        // Portrait locking is requested on every SDK level except 26.
        return if (Build.VERSION.SDK_INT == 26) {
            false
        } else {
            true
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId(), true)
        api?.registerApp(AppConfig.wechatAppId())

        // A false result means the SDK did not accept the intent, so the activity closes here
        // instead of in onResp; if api is null the comparison is false and the activity stays
        // open.
        if (api?.handleIntent(intent, this) == false) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        api?.detach()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must run first because the next line reads this.intent.
        setIntent(intent)
        if (api?.handleIntent(this.intent, this) == false) {
            finish()
        }
    }

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == RETURN_MSG_TYPE_LOGIN) {
            // The cast relies on login responses being SendAuth.Resp; success is true only when
            // errCode equals ERR_OK, and errCode is passed along either way.
            WeChatAuthEvent(
                success = baseResp.errCode == BaseResp.ErrCode.ERR_OK,
                code = (baseResp as SendAuth.Resp).code,
                errorCode = baseResp.errCode
            ).post()
        } else if (baseResp.type == RETURN_MSG_TYPE_SHARE) {
            // Share results need no handling
        }
        // Runs for every response type, so any result closes the activity.
        finish()
    }

    override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {

    }
}
