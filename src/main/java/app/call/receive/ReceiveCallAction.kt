package app.call.receive

import android.content.Intent
import app.av.base.BaseCallController
import app.callback.EventListener
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils
import com.obvovik.lanling.router.Router

/**
 * Takes up an incoming call: a video call or video match opens the video call screen as the callee; a voice call
 * opens the voice call screen (Router.openChatCall). Then tells [logger] (foreground, from push).
 */
class ReceiveCallAction(
    private val controller: BaseCallController,
    private val params: CallParams,
    private val logger: EventListener<Any>?,
) : Runnable {
    override fun run() {
        val context = ViewUtils.getContext()
        if (params.type != "videoCall" && params.type != "videoMatch") {
            Router.instance.openChatCall(context, params, params.type, false)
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
