package app.core.av.call

import app.av.room.state.RtmClientHolder
import app.core.av.token.TokenInfo
import com.obvovik.lanling.feature.voicecall.data.CallData
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/** The outcome of the RTM login with [tokenInfo]: a failed login is kept in [holder] to be retried. */
class LoginResultListener(private val holder: RtmClientHolder, private val tokenInfo: TokenInfo) : ResultCallback<Void> {
    override fun onSuccess(result: Void?) {
        holder.retryLogin = null
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        holder.retryLogin = CallData.tokenFetchTask
    }
}
