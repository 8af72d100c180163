/*
 * Handles the reply to the one-click login request. processOriginData tracks a "login_status"
 * event with login type "oneclick_login" and the reply's "code" as the result, flushes the
 * tracker, and returns a LoginEvent holding the "data" object and the request tag. onRequestFinish
 * posts that event, and onRequestFail tracks the failure's raw data instead.
 */
package app.login.handler

import base.stat.EventTracker
import com.obvovik.lanling.event.login.LoginEvent
import core.net.RequestCallback
import app.util.AbTestManager
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

class OneClickLoginHandler constructor(val requestTag: Any) : RequestCallback {
    override fun onRequestFail(data: FailData) {
        val errorCode = data.rawData.toString()

        val bundle = android.os.Bundle()
        bundle.putString("login_type", "oneclick_login")
        bundle.putString("login_result", errorCode)

        (AbTestManager.getInstance().tracker as EventTracker).track("login_status", bundle)
    }

    override fun onRequestFinish(data: Any?) {
        (data as LoginEvent?)?.post()
    }

    override fun processOriginData(data: Any?): Any? {
        val returnRequestData = data as JsonData
        val json = returnRequestData.optJson("data")

        val errorCode = returnRequestData.optString("code")

        val bundle = android.os.Bundle()
        bundle.putString("login_type", "oneclick_login")
        bundle.putString("login_result", errorCode)
        (AbTestManager.getInstance().tracker as EventTracker).track("login_status", bundle)
        // The flush comes before the event is returned and posted, so the result has been handed
        // to the tracker before any screen reacts to the login.
        AbTestManager.getInstance().flush();

        return LoginEvent(requestTag, json)
    }
}
