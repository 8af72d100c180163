/*
 * Groups call signalling helpers: a token task that logs the RTM client in, and functions that
 * send call actions, fetch call parameters and post hangups. The token task requests a call token
 * only for a logged-in user, turns the response into a TokenInfo and hands the result to
 * TokenLoginCallback. On success the callback logs the held RTM client in; on failure it posts the
 * holder's retry action ten seconds later. call, cancel and reject all go through sendCallRequest,
 * which sends a chat message of type 1004 carrying the action string.
 */
package com.obvovik.lanling.feature.voicecall.data

import app.core.av.call.LoginResultListener
import app.av.room.state.ProxyHolder
import app.core.av.call.RetryRunnable
import app.av.room.state.RtmClientHolder
import app.core.av.token.TokenInfo
import app.core.common.request.RequestBuilder
import app.data.UserData
import im.ChatToken
import app.config.ApiUrls
import app.message.sender.ChatMessageSender
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.voicecall.HangupEvent
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import lib.base.core.thread.ThreadHelper
import android.text.TextUtils as TextUtil
import app.callback.ResultCallback2
import app.callback.ValueConsumer

object CallData {

    /**
     * Mutable reference that starts as the shared TokenFetchTask object and can be swapped for
     * another Runnable.
     */
    var tokenFetchTask: Runnable = TokenFetchTask

    object TokenFetchTask : Runnable {

        override fun run() {
            // A logged-out user gets no request, so neither callback runs and no retry is
            // scheduled.
            if (!UserData.getInstance().isLoggedIn) {
                return
            }

            val callback = TokenLoginCallback()
            val builder = RequestBuilder.create(TokenInfo::class.java)
            builder.requestData.setRequestUrl(ApiUrls.CALL_TOKEN)

            val handler = object : RequestDefaultHandler<TokenInfo>() {
                override fun onRequestFinish(tokenInfo: TokenInfo) {
                    // An empty token is reported through onError, so it reaches the retry path
                    // instead of login.
                    if (TokenInfo.EMPTY == tokenInfo) {
                        callback.onError(IllegalArgumentException("lib-av login failure, tokenInfo is empty"))
                        return
                    }
                    callback.onSuccess(tokenInfo)
                }

                override fun onRequestFail(failData: FailData) {
                    callback.onError(IllegalStateException("lib-av request call token failure"))
                }

                // Reads data.token from the response; a missing or empty token becomes
                // TokenInfo.EMPTY, which onRequestFinish then treats as a failure.
                override fun processOriginData(originData: JsonData): TokenInfo {
                    val data = originData.optJson("data")
                    val token = data.optString("token")
                    val tokenInfo: TokenInfo = if (TextUtil.isEmpty(token)) TokenInfo.EMPTY else TokenInfo(token)
                    return tokenInfo
                }
            }
            builder.request.setRequestHandler(handler)
            builder.request.enqueue()
        }

        class TokenLoginCallback : ResultCallback2<TokenInfo> {

            override fun onSuccess(tokenInfo: TokenInfo) {
                val proxyHolder = ProxyHolder.getInstance()
                val rtmClientHolder: RtmClientHolder = proxyHolder.rtmClientHolder
                val rtmClient = rtmClientHolder.rtmClient
                // Login happens only if the holder has an RTM client; with none, the fetched token
                // is dropped.
                rtmClient?.login(tokenInfo.rtmToken, UserData.getInstance().uid, LoginResultListener(rtmClientHolder, tokenInfo))
            }


            override fun onError(e: Throwable) {
                val proxyHolder = ProxyHolder.getInstance()
                val rtmClientHolder: RtmClientHolder = proxyHolder.rtmClientHolder
                val retryLogin = rtmClientHolder.retryLogin
                // Without a retry action in the holder, a failed token fetch is not tried again.
                if (retryLogin != null) {
                    // retry the login after a delay
                    val retryRunnable = RetryRunnable(retryLogin)
                    // The retry waits 10000 ms, which is 10 s, on the main-thread handler.
                    ThreadHelper.mainHandler.postDelayed(retryRunnable, 10000)
                }
            }

        }

    }


    fun reject(uid: String, fromType: String, callParams: CallParams?) {
        sendCallRequest(uid, "reject", 0, fromType, callParams)
    }

    /**
     * Sends the target uid as the toUid query and passes the response's data object to the
     * consumer.
     */
    fun getCallParams(uid: String?, runnable: ValueConsumer<JsonData>) {
        val builder = RequestBuilder.create(JsonData::class.java)
        builder.requestData.setRequestUrl(ApiUrls.CALL_PARAMS)
        builder.requestData.addQueryData("toUid", uid)

        val handler: RequestDefaultHandler<JsonData> =
            object : RequestDefaultHandler<JsonData>() {
                override fun onRequestFinish(data: JsonData) {
                    runnable.accept(data)
                }

                override fun onRequestFail(failData: FailData) {
                    super.onRequestFail(failData)
                    // On failure the consumer still runs, with an empty map, so callers must
                    // handle absent fields.
                    runnable.accept(JsonData.newMap())
                }

                override fun processOriginData(originData: JsonData): JsonData {
                    return originData.optJson("data")
                }
            }
        builder.request.setRequestHandler(handler)
        builder.request.enqueue()
    }

    fun cancel(uid: String, fromType: String, callParams: CallParams?) {
        sendCallRequest(uid, "cancel", 0, fromType, callParams)
    }

    fun call(uid: String, callId: Long, fromType: String, callParams: CallParams?) {
        sendCallRequest(uid, "call", callId, fromType, callParams)
    }

    /**
     * Shared path for call, cancel and reject: the action goes into the message type and callId
     * into the duration field, with cancel and reject passing 0.
     */
    private fun sendCallRequest(
        uid: String?,
        action: String,
        callId: Long,
        fromType: String?,
        callParams: CallParams?,
    ) {
        // A null uid becomes an empty string when the chat token is built.
        val chatToken = ChatToken.forUid(uid.orEmpty())
        val sender = ChatMessageSender.create(chatToken, fromType)
        sender.setMsgType(1004)
        sender.setType(action)
        sender.setDuration(callId)
        sender.setCallParams(callParams)
        sender.send()
    }

    /**
     * Posts the other party's uid and a log type to the hangup endpoint; the reply is mapped to
     * HangupEvent, and this function returns without waiting for it.
     */
    fun postHangup(anotherUid: String?, type: String?) {
        val request = JsonEventRequest(Any(), HangupEvent::class.java)
        request.requestData.apply {
            setRequestUrl(ApiUrls.CALL_HANGUP)
            addPostData("anotherUid", anotherUid)
            addPostData("typeForLog", type)
        }
        request.enqueue()
    }
}
