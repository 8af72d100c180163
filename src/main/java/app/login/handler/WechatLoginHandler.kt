/*
 * Handles the reply to the Wechat login request. processOriginData tracks a "login_status" event
 * with login type "wechat" and the reply's "code" as the result, flushes the tracker, and returns
 * a WechatLoginEvent with the "data" object and the request tag. onRequestFinish posts that event,
 * and onRequestFail tracks the failure's raw data as the result.
 */
package app.login.handler

import base.stat.EventTracker
import com.obvovik.lanling.event.login.WechatLoginEvent
import core.net.RequestCallback
import app.util.AbTestManager
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

class WechatLoginHandler constructor(val requestTag: Any) : RequestCallback {
    override fun onRequestFail(data: FailData) {
        val errorCode = data.rawData.toString()

        val bundle = android.os.Bundle()
        bundle.putString("login_type", "wechat")
        bundle.putString("login_result", errorCode)

        (AbTestManager.getInstance().tracker as EventTracker).track("login_status", bundle)
    }

    override fun onRequestFinish(data: Any?) {
        (data as WechatLoginEvent).post()
    }

    override fun processOriginData(data: Any?): Any? {
        val returnRequestData = data as JsonData
        val json = returnRequestData.optJson("data")

        val errorCode = returnRequestData.optString("code")
        val bundle = android.os.Bundle()
        bundle.putString("login_type", "wechat")
        bundle.putString("login_result", errorCode)
        (AbTestManager.getInstance().tracker as EventTracker).track("login_status", bundle)
        AbTestManager.getInstance().flush();
        // A WechatLoginEvent is returned here, not a LoginEvent, because onRequestFinish casts the
        // data it receives to WechatLoginEvent.
        return WechatLoginEvent(requestTag, json)
    }
}
