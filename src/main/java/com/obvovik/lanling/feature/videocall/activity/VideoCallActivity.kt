/*
 * Runs the video call screen by handing its views and call logic to a VideoCallViewController that
 * is created in onCreateSafelyAfterAppFinishInit. The other lifecycle callbacks forward to that
 * controller and to the CallManager singleton. Start and stop are reported to CallManager's proxy.
 * While the screen is stopped during a live call, a notification takes its place, and onResume
 * removes it again. onDestroy disposes the controller's subscriptions, ends or refuses the call,
 * and resets CallManager.
 */
package com.obvovik.lanling.feature.videocall.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Chronometer
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.event.accost.ValriFenSingleLaunchAutoClickEvent
import com.obvovik.lanling.feature.videocall.util.VideoCallNotificationUtils
import app.base.BaseActivity
import app.videocall2.VideoCallViewController
import app.av.room.state.CallManager
import common.util.ViewUtils
import com.obvovik.base.app.App

class VideoCallActivity : BaseActivity() {

    /**
     * Stays null until onCreateSafelyAfterAppFinishInit runs, and every callback below checks it
     * first, so before creation they do nothing.
     */
    var callController: VideoCallViewController? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.video_call_activity)

        callController = VideoCallViewController(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        callController?.let { controller ->
            ViewUtils.disposeAll(
                null,
                controller.networkDisposable,
                controller.timerDisposable,
                controller.countdownDisposable,
                controller.faceDetectDisposable,
                controller.minuteDisposable,
                controller.dialogDisposable,
                controller.svgaDisposable
            )
            controller.stopRingtone()
            controller.mFragmentActivity.findViewById<Chronometer>(R.id.voice_calling_time)?.stop()
            // A connected call, or an unanswered outgoing one, is hung up with reason "kill_app".
            // The second argument is !connected, so it is true only for the unanswered outgoing
            // case. An unanswered incoming call is refused instead.
            if (CallManager.instance.isCalling()) {
                val connected = controller.connected
                if (connected) {
                    controller.hangupWithReason("kill_app", !connected)
                } else if (controller.isCaller) {
                    controller.hangupWithReason("kill_app", !connected)
                } else {
                    controller.refuseCall()
                }
                CallManager.instance.proxy.reset()
            }
            // Completing the subject and resetting CallManager run whether or not a call was still
            // active.
            controller.networkSubject?.onComplete()
            VideoCallNotificationUtils.instance.dismiss()
            CallManager.instance.reset()
            ValriFenSingleLaunchAutoClickEvent().post()
        }
    }

    // Back press is ignored on this screen
    override fun onBackPressed() {
    }

    override fun onResume() {
        super.onResume()
        callController?.let { controller ->
            controller.activity = App.getInstance().topActivity ?: this
            VideoCallNotificationUtils.instance.dismiss()
        }
    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        // The proxy hears onStart only once a controller exists.
        if (callController != null) {
            CallManager.instance.proxy.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        callController?.let { controller ->
            if (!TextUtils.isEmpty(controller.peerUid)) {
                if (CallManager.instance.isCalling()) {
                    controller.callParams?.let { params ->
                        VideoCallNotificationUtils.instance.show(params, controller.isCaller, false)
                    }
                }
            }
            // The proxy is told to stop only when the screen is leaving the foreground without
            // finishing.
            if (!controller.mFragmentActivity.isFinishing) {
                CallManager.instance.proxy.onStop()
            }
            // Queued gifts are dropped, both animation views are hidden, and giftPlaying is
            // cleared, so a return to the screen starts with no gift in progress.
            controller.giftQueue.clear()
            controller.mFragmentActivity.findViewById<SVGAImageView>(R.id.svga_animation_view).visibility = View.GONE
            val svgaImageView = controller.mFragmentActivity.findViewById<SVGAImageView>(R.id.svga_animation_view)
            svgaImageView.stopAnimation(svgaImageView.clearsAfterStop)
            controller.svgaDisposable?.dispose()
            controller.animatorSet?.cancel()
            controller.giftPlaying = false
            controller.mFragmentActivity.findViewById<SimpleDraweeView>(R.id.animation_view).visibility = View.GONE
        }
    }
}
