package app.call.receive

import android.content.Intent
import app.av.base.BaseCallController
import app.callback.EventListener
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.videocall.util.VideoCallNotificationUtils
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils

/**
 * Takes up an incoming call: a video call or video match opens the video call screen as the callee; a voice call
 * (whose screen is not in the app yet) shows the call notification. Then tells [logger] (foreground, from push).
 */
class ReceiveCallAction(
    private val controller: BaseCallController,
    private val params: CallParams,
    private val logger: EventListener<Any>?,
) : Runnable {
    override fun run() {
        val context = ViewUtils.getContext()
        if (params.type != "videoCall" && params.type != "videoMatch") {
            VideoCallNotificationUtils.instance.show(params, false, true)
            logger?.onEvent(Pair(true, false))
            return
        }
        val intent = Intent(context, VideoCallActivity::class.java)
        intent.putExtra("key_chat_call_call_param", params)
        intent.putExtra("from", params.type)
        intent.putExtra("key_chat_call_is_caller", false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        logger?.onEvent(Pair(true, false))
    }
}
