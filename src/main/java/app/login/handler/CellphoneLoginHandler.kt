/*
 * Handles the reply to the cellphone login request. processOriginData runs on the raw JSON first:
 * it tracks a "login_status" event with login type "cellphone" and the reply's "code" as the
 * result, flushes the tracker, and wraps the "data" object in a LoginEvent that carries the
 * request tag. onRequestFinish then posts that event. onRequestFail only tracks the failure's raw
 * data as the result.
 */
package app.login.handler

import base.stat.EventTracker
import com.obvovik.lanling.event.login.LoginEvent
import core.net.RequestCallback
import app.util.AbTestManager
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

class CellphoneLoginHandler constructor(val requestTag: Any) : RequestCallback {
    override fun onRequestFail(data: FailData) {
        val errorCode = data.rawData.toString()

        val bundle = android.os.Bundle()
        bundle.putString("login_type", "cellphone")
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
        bundle.putString("login_type", "cellphone")
        bundle.putString("login_result", errorCode)
        (AbTestManager.getInstance().tracker as EventTracker).track("login_status", bundle)
        AbTestManager.getInstance().flush();
        // The request tag travels with the event so that listeners can ignore replies meant for
        // other screens.
        return LoginEvent(requestTag, json)
    }
}
