/*
 * Requests audio, camera and storage permissions and, once they are granted, sets up the video
 * call. On grant, it warns if the call notification channel is off and checks the local and peer
 * uids. It then optionally auto-accepts, starts the peer request, starts local video and builds
 * the caller or receiver UI. Denial shows a toast and finishes the call.
 */
package app.videocall2

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import app.toast.ToastHelper
import app.av.room.state.CallManager
import app.av.room.state.ProxyHolder
import app.notification.CollectionUtils
import common.util.ViewUtils
import com.normevo.aiyu.R as AiyuR
import com.faceunity.nama.ui.FaceUnityView
import com.obvovik.lanling.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop
import java.util.concurrent.TimeUnit

internal class CallPermissionRequester(private val controller: VideoCallViewController) : Runnable {
    @SuppressLint("CheckResult")
    override fun run() {
        // Both guards skip the request when the activity is stopped or has saved its state, since
        // the permission request adds a fragment; nothing here retries it.
        if (!controller.fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        if (controller.fragmentActivity.supportFragmentManager.isStateSaved) return

        RxPermissions(controller.fragmentActivity)
            .request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(Consumer<Boolean> { granted ->
                if (granted!!) {
                    if (!CollectionUtils.isNotificationChannelEnabled(
                            controller.fragmentActivity,
                            "notification_group_id_call",
                            *arrayOf("channel_id_call_chat")
                        )
                    ) {
                        // The warning does not block setup; the call continues below either way.
                        AlertDialog.Builder(controller.fragmentActivity)
                            .setMessage("请给予「电话」相关的通知权限，以保证 App 能够正常工作")
                            .setPositiveButton("确定", NotificationTipDialogListener)
                            .show()
                    }
                    // An invalid own uid or an empty peer uid ends the call before any media
                    // starts.
                    if (!ViewUtils.isValidUid(ViewUtils.currentUid())) {
                        controller.finishCall()
                    } else if (TextUtils.isEmpty(controller.peerUid)) {
                        controller.finishCall()
                    } else {
                        // With autoPick, the invitation is accepted before the peer request and
                        // video start.
                        if (controller.autoPick) {
                            CallManager.instance.respond(controller.peerUid, "accept")
                        }
                        val peerId = controller.peerUid
                        // The peer request runs with ViewUtils scheduling, and its subscription is
                        // kept in retryDisposable.
                        controller.retryDisposable = Completable.fromAction(PeerRequestAction(peerId))
                            .compose(ViewUtils::applySchedulers)
                            .subscribe(PeerRequestCompleteAction(controller, peerId))
                        startRtcSession()
                        if (controller.isCaller) {
                            initCallerUI()
                        } else {
                            initReceiverUI()
                        }
                    }
                } else {
                    ToastHelper.getInstance().show("请检查权限是否开启", true)
                    controller.finishCall()
                }
            }, CallPermissionErrorConsumer)
    }

    /**
     * Turns on video and, when a face-tracking renderer exists, attaches it to its view with a
     * FaceTrackListener; local video is shown in its container in both cases.
     */
    private fun startRtcSession() {
        CallManager.instance.proxy.setVideoEnabled(true)
        val faceUnity = ProxyHolder.instance.getFaceUnityRenderer()
        if (faceUnity != null) {
            controller.fragmentActivity.findViewById<FaceUnityView>(R.id.face_unity_view).setModuleManager(faceUnity)
            faceUnity.setOnTrackStatusChangedListener(FaceTrackListener(controller))
        }
        CallManager.instance.showVideo(controller.fragmentActivity.findViewById<FrameLayout>(R.id.local_video_container))
    }

    private fun initCallerUI() {
        // startTime, later used by CallSdkCallback for wait_time, is recorded only when call
        // params exist, and so are the call start and ringtone; the status texts are set either
        // way.
        controller.callParams?.let { params ->
            controller.startTime = System.currentTimeMillis()
            CallManager.instance.startCall(params, CallSdkCallback(controller))
            controller.playRingtone()
        }
        controller.fragmentActivity.findViewById<TextView>(R.id.voice_status)
            ?.setText(controller.fragmentActivity.getString(AiyuR.string.video_call_inviting))
        controller.fragmentActivity.findViewById<Group>(R.id.voice_call_layout)?.visibility = View.VISIBLE
        controller.fragmentActivity.findViewById<TextView>(R.id.waiting_text).setText(AiyuR.string.video_just_wait_for_a_moment)
    }

    private fun initReceiverUI() {
        controller.playRingtone()

        // Vibrates through CallVibrateConsumer at 0, 6, 12 seconds and so on, dropping ticks under
        // backpressure, until timerDisposable is disposed.
        controller.timerDisposable = FlowableOnBackpressureDrop(Flowable.interval(0L, 6L, TimeUnit.SECONDS))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallVibrateConsumer(controller), PrintErrorConsumer)

        controller.fragmentActivity.findViewById<TextView>(R.id.voice_status)
            ?.setText(controller.fragmentActivity.getString(AiyuR.string.video_call_invited))
        controller.fragmentActivity.findViewById<Group>(R.id.voice_receive_layout)?.visibility = View.VISIBLE
        controller.fragmentActivity.findViewById<TextView>(R.id.waiting_text).setText(AiyuR.string.video_answer_this_call_right_now)

        // The receiver-entered event is reported only when the call params carry a caller uid.
        controller.callParams?.fuid?.let { uid ->
            ViewUtils.createEvent("video_call_receiver_enter").apply {
                ViewUtils.putParam(this, "fromUid", uid)
                ViewUtils.report(this)
            }
        }
    }
}
