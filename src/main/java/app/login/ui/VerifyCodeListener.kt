/*
 * Reacts when every box of the code view is filled. Only a 4-character code is used. It is sent
 * with the stored cellphone and the SmAntiFraud device id as a login request. The response is
 * processed by CellphoneLoginHandler with the fragment's request tag, so the LoginEvent it posts
 * passes LoginEventHandler's tag check. The keyboard is hidden for any 4-character code, even when
 * no cellphone is stored.
 */
package app.login.ui

import app.config.ApiUrls
import app.login.handler.CellphoneLoginHandler
import app.core.common.request.RequestBuilder
import com.github.gongw.VerifyCodeView
import com.ishumei.smantifraud.SmAntiFraud
import com.obvovik.lanling.R
import com.obvovik.lanling.event.login.LoginEvent
import widget.keyboard.KeyboardUtils

class VerifyCodeListener constructor(private val fragment: LoginCodeFragment) : VerifyCodeView.OnAllFilledListener {
    override fun onAllFilled(text: String?) {
        // Null text also returns here, since null != 4.
        if (text?.length != 4) {
            return
        }

        val cellphone = fragment.cellphone
        if (cellphone != null) {
            val requestTag = fragment.requestTag
            val loginCodeRequest = RequestBuilder.create(LoginEvent::class.java)

            loginCodeRequest.requestData.setRequestUrl(ApiUrls.LOGIN_URL)
            loginCodeRequest.requestData.addQueryData("cellphone", cellphone)
            loginCodeRequest.requestData.addQueryData("code", text)
            val deviceId = SmAntiFraud.getDeviceId()
            loginCodeRequest.requestData.addQueryData("deviceId", deviceId)

            // The fragment's tag is passed to the handler so that the resulting LoginEvent matches
            // this screen.
            val handler = CellphoneLoginHandler(requestTag)

            loginCodeRequest.request.setRequestHandler(handler)
            loginCodeRequest.request.enqueue()
        }

        val currentFocus = fragment.requireView().findViewById<VerifyCodeView>(R.id.edit_text)
        KeyboardUtils.hideKeyboard(currentFocus)
    }
}
