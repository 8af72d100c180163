package app.videocall.call

import app.callback.ResultCallback2
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils

/**
 * The step of a video call-out that follows the callee's online-status query: reports the status, then asks the
 * server for the call parameters of [toUid] and hands them to [callback]. It runs once, either with the RTM answer
 * ([RtmOnlineStatusCallback][app.av.room.state.RtmOnlineStatusCallback]) or, when none came within 5 seconds,
 * from [CallTimeoutTask] with the status unknown.
 */
class OnlineStatusCheck(
    private val toUid: String,
    private val callback: ResultCallback2<in CallParams>,
    private val from: String?
) : Runnable {

    /** "online" or "offline" once the query answered; "timeout" while no answer came. */
    var status: String = "timeout"

    private var done = false

    init {
        // The latest call-out is the one the timeout task completes.
        pending = this
    }

    override fun run() {
        if (done) {
            return
        }
        done = true
        if (pending === this) {
            pending = null
        }
        val startEvent = ViewUtils.createEvent("video_call_start")
        ViewUtils.putParam(startEvent, "status", status)
        ViewUtils.putParam(startEvent, "toUid", toUid)
        ViewUtils.putParam(startEvent, "from", from ?: "")
        ViewUtils.report(startEvent)
        ViewUtils.report(ViewUtils.createEvent("video_call_get_call_param_request_start"))
        CallData.getCallParams(toUid) { data ->
            val callParams = CallParams.fromJson(data)
            if (callParams.isInvalid) {
                callback.onError(IllegalArgumentException("Video call params is illegal, param is $callParams"))
            } else {
                callback.onSuccess(callParams)
            }
        }
    }

    companion object {
        /** The call-out whose status query has not answered yet, if any. */
        @Volatile
        var pending: OnlineStatusCheck? = null
    }
}
