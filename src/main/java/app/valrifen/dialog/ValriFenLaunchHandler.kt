/*
 * Handles app event bus events on the main thread for a ValriFenLaunchDialog. A single recommend
 * event validates the user and call params and reports the click result. Unless a call is running
 * or already being requested, it marks a request in progress, hands the params to
 * ValriFenLaunchCallback to open the call and schedules VideoCallTimeout after 5000 ms. Auto-click
 * events click the dialog's checkRule view, and dismiss-click events close the dialog 500 ms
 * later.
 */
package app.valrifen.dialog

import android.widget.FrameLayout
import app.av.room.state.CallManager
import app.callback.ResultCallback2
import platform.core.kit.thread.Dispatcher as MainHandler
import app.toast.ToastHelper
import common.util.ViewUtils
import app.videocall.helper.VideoCallTimeout
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.accost.ValriFenSingleLaunchAutoClickEvent
import com.obvovik.lanling.event.accost.ValriFenSingleLaunchDismissClickEvent
import com.obvovik.lanling.event.accost.ValriFenSingleRecommendEvent
import com.obvovik.lanling.feature.accost.fragment.ValriFenLaunchDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvovik.lanling.R as LanlingR

class ValriFenLaunchHandler(val dialog: ValriFenLaunchDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenSingleRecommendEvent) {
        // A missing user or invalid params ends here: a queueing toast is shown, "no_boy" is
        // reported and no call is attempted.
        if(event.user.isNobody || event.callParams.isInvalid) {
            ToastHelper.getInstance().show("当前搭讪排队中，请稍后再试～", true)
            ViewUtils.createEvent("video_greeting_start_click").apply{
                ViewUtils.putParam(this, "result", "no_boy")
                ViewUtils.report(this)
            }
            return
        }

        ViewUtils.createEvent("video_greeting_start_click").apply{
            ViewUtils.putParam(this, "result", "success")
            ViewUtils.report(this)
        }
        val toUid = event.user.uid
        val callParams = event.callParams
        val callback: ResultCallback2<Any?> = ValriFenLaunchCallback()
        // Refuse to start while a call is running or already being requested
        if (CallManager.instance.isCalling()) {
            ToastHelper.getInstance().show(R.string.call_is_calling_toast)
        } else {
            CallManager.instance.reset()
            ViewUtils.report(ViewUtils.createEvent("video_call_query_online_status"))
            ViewUtils.report(ViewUtils.createEvent("video_call_get_call_param_request_start"))
            // Checked after reset(). When a request is still pending, the callback gets an
            // IllegalStateException, which it reports as a failure with reason "calling".
            if (CallManager.instance.isRequestingCall()) {
                ToastHelper.getInstance().show(R.string.call_is_calling_toast)
                callback.onError(IllegalStateException("calling"))
            } else {
                // The requesting flag is set before either branch, so both the error path and the
                // success path are followed by the timeout below.
                CallManager.instance.setRequestingCall()
                if (callParams.isInvalid) {
                    callback.onError(IllegalArgumentException("Video call params is illegal, param is $callParams"))
                } else {
                    ViewUtils.createEvent("video_call_start").apply {
                        ViewUtils.putParam(this, "status", "online")
                        ViewUtils.putParam(this, "toUid", toUid)
                        ViewUtils.putParam(this, "from", "videoCallAccost")
                        ViewUtils.report(this)
                    }
                    // The callback opens the video call from these params.
                    callback.onSuccess(callParams)
                }
                // Posted whenever the requesting flag was set, whether the params were accepted or
                // rejected.
                MainHandler.postDelayed(VideoCallTimeout, 5000L)
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenSingleLaunchAutoClickEvent) {
        // Triggers the checkRule view's own click listener as if the user had tapped it.
        dialog.requireView().findViewById<FrameLayout>(LanlingR.id.checkRule).performClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenSingleLaunchDismissClickEvent) {
        // The dialog closes 500 ms after the event, not immediately.
        MainHandler.postDelayed({ dialog.dismissDialog() }, 500L)
    }

}
