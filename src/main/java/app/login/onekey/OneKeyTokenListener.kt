/*
 * Handles the token result of a one-click login. Code 1000 parses a token from the JSON result,
 * reports success, enqueues a login request carrying the token and the device id, and tracks
 * result 0. Codes 1003, 1014, 1019 and 1023 send an error and track that code. Other codes are
 * ignored.
 */
package app.login.onekey

import android.os.Bundle
import android.util.Log
import app.callback.Callback
import app.config.ApiUrls
import app.login.handler.OneClickLoginHandler
import app.util.AbTestManager
import base.stat.EventTracker
import app.core.common.request.RequestBuilder
import com.ishumei.smantifraud.SmAntiFraud
import com.obvovik.lanling.event.login.LoginEvent
import d.m.a.g.g
import org.json.JSONException
import org.json.JSONObject

class OneKeyTokenListener(private val callback: Callback) : g {
    override fun a(resultCode: Int, result: String) {
        LoginEventReceiver.apply {
            when (resultCode) {
                1000 -> {
                    try {
                        val token = JSONObject(result).optString("token")
                        // A result with no token fails like a bad login instead of sending an
                        // empty token.
                        if (token.isNullOrEmpty()) {
                            callback.onError(Exception("can't one key login"))
                            return@apply
                        }
                        Log.d("OneKeyLoginController","start one key")
                        // Success is reported before the login request is enqueued, so the
                        // callback only means that a token was obtained.
                        callback.onSuccess()
                        RequestBuilder.create(LoginEvent::class.java).apply {
                            requestData.requestUrl = ApiUrls.ONE_KEY_LOGIN_URL
                            request.setPostEventWhenFail(true)
                            requestData.addQueryData("token", token)
                            requestData.addQueryData("deviceId", SmAntiFraud.getDeviceId())
                            request.setRequestHandler(OneClickLoginHandler(requestTag))
                        }.request.enqueue()
                        val bundle = Bundle()
                        bundle.putString("action_result", "0")
                        (AbTestManager.getInstance().tracker as EventTracker).track("oneclick_SDK_result", bundle)
                        AbTestManager.getInstance().flush()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        callback.onError(Exception("can't one key login"))
                    }
                }
                1003, 1014, 1019, 1023 -> {
                    // The raw result string becomes the error message here.
                    callback.onError(Exception(result))
                    val bundle = Bundle()
                    bundle.putString("action_result", resultCode.toString())
                    (AbTestManager.getInstance().tracker as EventTracker).track("oneclick_SDK_result", bundle)
                }
                else -> return@apply
            }
        }
    }
}
