/*
 * Drives the screen of a one-to-one video call: it reacts to call-state callbacks from
 * CallManager, switches layout groups between the ringing, waiting and in-call states, and reports
 * analytics events and hangup requests. The constructor reads the call parameters from the
 * activity intent, and the init block then binds the click handlers, the event bus, the network
 * watcher and the audio routing. If the peer uid or the source is missing, init finishes the
 * activity instead. The connected flag, the Disposable fields, ringtonePlayer and the gift queue
 * are shared by the callbacks, the dialogs in the companion and the gift animation chain.
 */
package app.videocall2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.SystemClock
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.normevo.aiyu.R as AppR
import com.obvovik.lanling.R
import com.facebook.drawee.view.SimpleDraweeView
import com.faceunity.nama.ui.FaceUnityView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.event.voicecall.HangupEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils as AppContext
import common.util.ViewUtils
import app.view.onClick
import app.view.prop
import app.view.toDisplayText
import app.toast.ToastHelper
import app.data.UserData
import app.dalbevik.request.GiftRequests
import app.config.ApiUrls
import app.config2.GiftSvgaCache
import app.image.ImageLoader
import app.image.ImageLoadParam.ImageLoadParamBuilder
import com.github.florent37.viewanimator.AnimationListener.Start as AnimatorStartListener
import com.github.florent37.viewanimator.AnimationListener.Stop as AnimatorStopListener
import com.github.florent37.viewanimator.ViewAnimator as PropertyAnimator
import app.av.base.BaseCallController
import app.av.room.message.CallMessage
import app.av.room.state.CallManager
import app.av.room.state.ProxyHolder
import platform.core.kit.thread.Dispatcher
import platform.core.kit.thread.Dispatcher as MainHandler
import unnamed.DialogNoopListener
import unnamed.HangupDialogListener
import app.callback.Callback
import app.util.Callbacks
import app.job.JobManager
import app.videocall.report.CallReporter
import app.ui.dialog.CallViewListener
import `in`.srain.cube.util.NetworkStatusManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.LinkedList
import java.util.Queue
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 视频通话
 */
class VideoCallViewController(val mFragmentActivity: FragmentActivity) : BaseCallController(), CallViewListener {

    companion object {
        @JvmStatic
        fun sendPositiveHangup(vc: VideoCallViewController, reason: String) {
            // Always sends the "positive" hangup type, as opposed to the "negative" type handled
            // in onHangUp. Failures are routed to CallErrorCallback, which is built with this
            // controller.
            CallManager.instance.hangupCall(reason, "positive", CallErrorCallback(vc))
        }

        @JvmStatic
        fun awaitInitialization(vc: VideoCallViewController) {
            // The count starts at 1, so a single countDown releases the waiting thread.
            val latch = CountDownLatch(1)
            // With no renderer, the latch is counted down at once and await returns without
            // blocking; otherwise release depends on the posted CallInitTask.
            ProxyHolder.faceUnityRenderer?.let {
                it.post(CallInitTask(it, latch))
            } ?: latch.countDown()
            // 阻塞直到投递的任务释放 latch
            latch.await()
        }

        @JvmStatic
        fun showHangupConfirm(vc: VideoCallViewController) {
            // A startTime of 0 makes the difference the whole epoch time, so the plain dialog is
            // chosen. For example, if startTime was set 3,000 ms ago and the call is not
            // connected, the result is false and the delayed dialog is shown.
            val waitedLongEnough = System.currentTimeMillis() - vc.startTime >= 10_000L
            if (!vc.connected && !waitedLongEnough) {
                // 未接通且等待不足 10 秒：确认按钮先禁用，倒计时结束后才可点击
                AlertDialog.Builder(vc.fragmentActivity).apply {
                    setMessage(AppR.string.video_call_hangup_confirm_dialog_message)
                    // HangupDialogListener gets mode 1 here and mode 0 in the plain dialog, so one
                    // listener class can tell which dialog it belongs to.
                    setPositiveButton(AppR.string.action_delay_confirm, HangupDialogListener(1, vc))
                    setNegativeButton(AppR.string.action_cancel, DialogNoopListener.MODE_ONE)
                    // The dialog is kept on the controller so onCallConnected can dismiss it once
                    // the call connects.
                    vc.confirmDialog = create()
                    vc.confirmDialog?.show()
                }
                // getButton returns the buttons only after show(), which is why they are looked up
                // after the apply block.
                val positiveBtn = vc.confirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                val negativeBtn = vc.confirmDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeBtn?.setTextColor(AppContext.getColor(AppR.color.colorPrimaryText))
                positiveBtn?.setTextColor(AppContext.getColor(AppR.color.colorSecondaryText))
                positiveBtn?.isEnabled = false
                // intervalRange(1, 4, 0, 1, SECONDS) emits 1, 2, 3 and 4 at 0, 1, 2 and 3 seconds
                // and then completes. The disabled positive button is handed to both the tick
                // consumer and the completion action.
                vc.dialogDisposable = Observable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DelayConfirmTickConsumer(positiveBtn), DelayConfirmErrorConsumer, DelayConfirmCompleteAction(positiveBtn))
            } else {
                // 被叫女性用户使用单独的挂断弹框
                if (!vc.isCaller && !UserData.getInstance().user.isMale) {
                    // This branch returns early, so the AlertDialog below is built only for
                    // callers and for male callees.
                    val supportFragmentManager = vc.fragmentActivity.supportFragmentManager
                    val title = AppContext.getString(AppR.string.video_call_female_cancel_income_dialog_title)
                    val content = AppContext.getString(AppR.string.video_call_female_cancel_income_dialog_content)
                    val displayContent = content.toDisplayText()
                    val positive = AppContext.getString(AppR.string.video_call_female_cancel_income_dialog_positive)
                    val negative = AppContext.getString(AppR.string.video_call_female_cancel_income_dialog_negative)
                    LanLingNormalDialog.show(supportFragmentManager, title, displayContent, positive, negative,
                        CallDialogListener(vc)
                    )
                    return
                }
                // Used once the call is connected or 10 seconds have passed; confirming takes
                // effect at once, with no countdown.
                AlertDialog.Builder(vc.fragmentActivity).apply {
                    setMessage(AppR.string.video_call_hangup_confirm_dialog_message)
                    setPositiveButton(AppR.string.action_confirm, HangupDialogListener(0, vc))
                    setNegativeButton(AppR.string.action_cancel, DialogNoopListener.MODE_ZERO)
                    vc.confirmDialog = create()
                    vc.confirmDialog?.show()
                }
            }
        }
    }

    /**
     * A second reference to the constructor activity. The companion helpers and all view lookups
     * go through it.
     */
    val fragmentActivity: FragmentActivity = mFragmentActivity
    val logTag = "==>VideoCallViewController"
    /**
     * Set only in onCallConnected. It selects the dialog in showHangupConfirm and gates the hangup
     * sound in onHangUp.
     */
    @JvmField var connected: Boolean = false// 当前是否已经建立连接
    var faceDetectDone = false
    /**
     * The setter is renamed on the JVM because the generated setVideoSwapped(Boolean) would clash
     * with the hand-written setVideoSwapped below.
     */
    @set:JvmName("assignVideoSwapped") var videoSwapped: Boolean = false

    lateinit var activity: Activity
    var ringtonePlayer: MediaPlayer? = null
    var vibrator: Vibrator? = null
    var confirmDialog: AlertDialog? = null
    /**
     * Pushed in through setCallDuration and read as total_time in the hangup events and by
     * reportCallEnd. It stays 0 until something sets it.
     */
    private var callDuration: Long = 0

    var networkSubject: PublishSubject<Boolean>? = null
    var networkDisposable: Disposable? = null
    var countdownDisposable: Disposable? = null
    var timerDisposable: Disposable? = null
    var retryDisposable: Disposable? = null
    var dialogDisposable: Disposable? = null // 挂断想能弹框的 4s timer
    var hangupDisposable: Disposable? = null
    var faceDetectDisposable: Disposable? = null
    var minuteDisposable: Disposable? = null // 分钟计时
    var svgaDisposable: Disposable? = null

    var speakerRoute: Boolean = false

    /**
     * Base for every wait_time value, in epoch milliseconds. Nothing shown here assigns it.
     */
    var startTime: Long = 0

    //礼物相关
    var giftPlaying: Boolean = false

    /**
     * Holds the value returned by starting the two-stage gift animation.
     */
    var animatorSet: PropertyAnimator? = null

    /**
     * Passed to requestAudioFocus in init. Focus changes are ignored.
     */
    val audioFocusListener: AudioManager.OnAudioFocusChangeListener = NoOpAudioFocusListener

    /**
     * Kotlin runs these initializers in textual order before the init block at the end of the
     * class, so init can rely on all of them.
     */
    val isCaller = fragmentActivity.intent.getBooleanExtra("key_chat_call_is_caller", false)
    val autoPick = fragmentActivity.intent.getBooleanExtra("key_chat_call_auto_pick", false)
    val callParams: CallParams? = fragmentActivity.intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
    /**
     * A null here, or a null fromSource, makes init finish the activity instead of setting up the
     * call.
     */
    val peerUid: String? = callParams?.fuid
    val fromSource: String? = fragmentActivity.intent.getStringExtra("from")

    //礼物队列,逐个播放礼物。收到礼物消息后，礼物进队列，队列中礼物展示完成本次出队列
    val giftQueue: Queue<NormalGift> = LinkedList()
    val lock = Any()

    val faceDetectTips = arrayOf(
        "未完成露脸检测会被对方投诉、差评哦",
        "美颜功能已上线，可正视屏幕露脸检测",
        "露脸检测通过，好感度及评价明显提升哟"
    )

    /**
     * Only "system" and "action" messages are handled; other types and unknown subtypes are
     * dropped silently.
     */
    override fun handleMessage(message: CallMessage) {
        when (message.type) {
            "system" -> {
                when (message.data?.optString("subtype")) {
                    "coinNotEnough" -> {
                        // The countdown is built from the message's countDown object. Whether the
                        // charge bar shows depends on shouldDoUpdateByServers.
                        val countdown = CountDown.createFromJson(message.data?.optJson("countDown"))
                        val chargeLayout: LinearLayout = fragmentActivity.findViewById(R.id.charge_layout)
                        chargeLayout.visibility = if (!countdown.shouldDoUpdateByServers()) View.GONE else View.VISIBLE
                        // The previous ticker is disposed first, so a repeated coinNotEnough
                        // message restarts the countdown instead of running two at once.
                        countdownDisposable?.dispose()
                        // interval(0, 1, SECONDS) ticks immediately and then every second until it
                        // is disposed.
                        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CallCountDownConsumer(this, countdown))
                    }
                    "earningTip" -> {
                        val tip: TextView? = fragmentActivity.findViewById(R.id.earning_tip)
                        val content = message.data?.optString("earningDesc")
                        // Empty or missing text hides the tip rather than showing an empty view.
                        if (!TextUtils.isEmpty(content)) {
                            tip?.visibility = View.VISIBLE
                            tip?.text = content
                        } else {
                            tip?.visibility = View.GONE
                        }
                    }
                }
            }
            "action" -> {
                val actionType = message.data?.optString("actionType")
                if (actionType != null && actionType == "hangup") {
                    // Only the caller reports the call end before the hangup; the callee goes
                    // straight to hangupWithReason.
                    if (isCaller) {
                        reportCallEnd()
                    }
                    // The reason is always coin_not_enough for a server hangup action, and the
                    // remote side is not asked to send a missed-call notice.
                    hangupWithReason("coin_not_enough", false)
                }
            }
        }
    }

    override fun setCallDuration(callDuration: Long) {
        this.callDuration = callDuration
    }

    override fun onUserUpdated(isLocal: Boolean, uid: String) {
    }

    override fun onConnectionStateChanged(state: Int) {
    }

    override fun onNetworkChanged(networkQuality: Int) {
        // Only a quality value of exactly 1 changes the call state; every other value is ignored.
        if (networkQuality == 1) {
            val callManager = CallManager.instance
            callManager.setCallState(100)
        }
    }

    override fun onRemoteVideoAvailable(fuid: String) {
        val callManager = CallManager.instance
        val remoteContainer: FrameLayout = fragmentActivity.findViewById(R.id.remote_video_container)
        callManager.showVideoForUser(remoteContainer, fuid)
    }

    override fun onRemoteVideoStateChanged(fuid: String, enabled: Boolean) {
        val tip: TextView = fragmentActivity.findViewById(R.id.remote_video_off_tip)
        // The tip is visible exactly when enabled is false.
        tip.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    override fun onRemoteJoined(fuid: String) {
        // A null result from isMicEnabled leaves the speaker icon unchanged.
        CallManager.instance.isMicEnabled()?.let {
            setSpeakerIcon(it)
        }
    }

    override fun onCallConnected(fuid: String) {
        // Set before the dialog is dismissed, so any later showHangupConfirm takes the
        // direct-confirm path.
        connected = true
        confirmDialog?.dismiss()
        //计时器开始计时
        val callTiming: Chronometer? = fragmentActivity.findViewById(R.id.voice_calling_time)
        callTiming?.let {
            // Resetting the base to the current elapsedRealtime makes the timer count from zero at
            // the moment of connection.
            it.base = SystemClock.elapsedRealtime()
            it.start()
        }
        //移除通话时等待回复的布局与主被叫移除布局
        val infoGroup: Group? = fragmentActivity.findViewById(R.id.user_info_group)
        infoGroup?.visibility = View.GONE
        val voiceCallGroup: Group? = fragmentActivity.findViewById(R.id.voice_call_layout)
        voiceCallGroup?.visibility = View.GONE
        val waitingLayout: LinearLayout = fragmentActivity.findViewById(R.id.waiting_layout)
        waitingLayout.visibility = View.GONE
        val receiveGroup: Group? = fragmentActivity.findViewById(R.id.voice_receive_layout)
        receiveGroup?.visibility = View.GONE
        val callGroup: Group? = fragmentActivity.findViewById(R.id.voice_calling_layout)
        callGroup?.visibility = View.VISIBLE
        // This also disposes timerDisposable and cancels vibration, not only the sound.
        stopRingtone()

        if (isCaller) {
            // For example, 12,345 ms of waiting is reported as wait_time 12, because integer
            // division drops the remainder.
            val diff = System.currentTimeMillis() - startTime
            val duration = diff / 1000
            val event = ViewUtils.createEvent("video_call_connect_success")
            event.prop("wait_time", duration)
            event.prop("from", fromSource ?: "default")
            ViewUtils.report(event)
            val scenario = callParams?.getPayloadStringParams("scenario") ?: "default"
            val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.VIDEO_CALL_CONNECTED)
            requestData.addPostData("fromUid", fuid)
            requestData.addPostData("scenario", scenario)
            request.enqueue()
            minuteDisposable?.dispose()
            // The first tick arrives one minute after connection and then every minute. The
            // earlier subscription is disposed first so ticks never double.
            minuteDisposable = Observable.interval(1, 1, TimeUnit.MINUTES)
                .compose { ViewUtils.observableToMain(it) }
                .subscribe(MinuteTickConsumer(this))
        }

        // Face detection is offered only to the callee, and only until faceDetectDone is set.
        if ((!isCaller).and(!faceDetectDone)) {
            val faceDetectLayout: ConstraintLayout? = fragmentActivity.findViewById(R.id.face_detect_layout)
            faceDetectLayout?.visibility = View.VISIBLE
            // The null check keeps a second connect callback from starting another 4-second timer.
            if (faceDetectDisposable == null) {
                faceDetectDisposable = Observable.timer(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FaceDetectTimerConsumer(this))
            }
        }
        // 美颜功能
        val beautyButton: AppCompatTextView? = fragmentActivity.findViewById(R.id.beauty_button)
        beautyButton?.visibility = View.VISIBLE
        val switchSpeaker: TextView? = fragmentActivity.findViewById(R.id.voice_calling_switch_speaker)
        switchSpeaker?.visibility = View.VISIBLE
    }

    override fun onCallAccepted(fuid: String, responseType: String, result: Int) {
        if (responseType == "accept") {
            val event = ViewUtils.createEvent("video_call_join_channel")
            event.prop("is_caller", isCaller)
            event.prop("result", result)
            ViewUtils.report(event)
        }
    }

    override fun onCallError(fuid: String, errorType: String) {
        // Only no_response asks the remote side to send a missed-call notice. Unknown error types
        // also show no toast.
        val shouldSendPositiveHangup = when (errorType) {
            "no_response" -> {
                ToastHelper.getInstance().show("对方暂不方便接听", true)
                true
            }
            "illegal_argument" -> {
                ToastHelper.getInstance().show("参数错误", true)
                false
            }
            "unknown" -> {
                ToastHelper.getInstance().show("未知错误", true)
                false
            }
            "not_login" -> {
                ToastHelper.getInstance().show("暂未连接上服务器，请稍后再试", true)
                false
            }
            else -> {
                false
            }
        }
        val diff = System.currentTimeMillis() - startTime
        val duration = diff / 1000
        val event = ViewUtils.createEvent("video_call_failure")
        event.prop("wait_time", duration)
        event.prop("reason", errorType)
        event.prop("from", fromSource ?: "default")
        ViewUtils.report(event)
        // The hangup request is sent before the activity is finished.
        hangupWithReason(errorType, shouldSendPositiveHangup)
        finishCall()
    }

    override fun onCallResponse(fuid: String, responseType: String, result: Int) {
        when (responseType) {
            "busy_line",
            "refuse" -> {
                ToastHelper.getInstance().show("对方暂不方便接听", true)
                val diff = System.currentTimeMillis() - startTime
                val duration = diff / 1000
                val event = ViewUtils.createEvent("video_call_failure")
                event.prop("wait_time", duration)
                event.prop("reason", responseType)
                event.prop("from", fromSource ?: "default")
                ViewUtils.report(event)
                // Both responses hang up, but only a refusal sets the missed-call flag; a busy
                // line does not.
                hangupWithReason(responseType, informRemote = responseType == "refuse")
                finishCall()
            }
            "accept" -> {
                // Reports the same event as onCallAccepted for an accept response.
                val event = ViewUtils.createEvent("video_call_join_channel")
                event.prop("is_caller", isCaller)
                event.prop("result", result)
                ViewUtils.report(event)
            }
        }
    }

    /**
     * Unlike onCallError, no hangup request is sent here; the cancel is only reported and the
     * screen closed.
     */
    override fun onCallCancelled(fuid: String, cause: Int?) {
        val diff = System.currentTimeMillis() - startTime
        val duration = diff / 1000
        val event = ViewUtils.createEvent("video_call_failure")
        event.prop("wait_time", duration)
        event.prop("reason", "cancel")
        event.prop("from", fromSource ?: "default")
        ViewUtils.report(event)
        finishCall()
    }

    override fun onCallRejected(callParams: CallParams) {
        finishCall()
    }

    override fun onCallEnded() {
        finishCall()
    }

    override fun submitJob() {
        // Each call gets a fresh random job id.
        val jobId = UUID.randomUUID().toString()
        Dispatcher.execute(JobManager.getInstance().JobRunnable(jobId))
    }

    override fun onHangUp(fuid: String, hangUpType: String) {
        // The disconnected toast is shown for every hang-up type, before the type is examined.
        ToastHelper.getInstance().show(AppR.string.video_call_disconnected_toast)
        when (hangUpType) {
            "negative" -> {
                val duration = callDuration
                val event = ViewUtils.createEvent("video_call_hangup")
                event.prop("total_time", duration)
                event.prop("from", fromSource ?: "default")
                event.prop("type", "negative")
                event.prop("reason", "other_disconnect")
                ViewUtils.report(event)
                val request = JsonEventRequest(Any(), HangupEvent::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.CALL_HANGUP)
                requestData.addPostData("anotherUid", peerUid)
                requestData.addPostData("typeForLog", "other_disconnect")
                requestData.addPostData("from", fromSource)
                requestData.addPostData("sendMissingCallNotificationMsg", false)
                request.enqueue()
                Callbacks.bind(CallUserIdProvider(this), CallDisconnectConsumer(this))
            }
            "positive" -> {
                // A hang-up from this side only binds the disconnect callback. The event and
                // request were already sent by hangupWithReason.
                Callbacks.bind(CallUserIdProvider(this), CallDisconnectConsumer(this))
            }
            else -> {
                // Unknown types finish the screen at once, without binding the disconnect
                // callback.
                finishCall()
            }
        }
        // 播放音效
        if (connected) {
            // Any still-playing ringtone is released first, so the hangup sound replaces it
            // instead of overlapping it.
            ringtonePlayer?.takeIf { it.isPlaying }?.let { stopRingtone() }
            try {
                // MediaPlayer.create returns null on failure; the safe calls that follow then do
                // nothing.
                ringtonePlayer = MediaPlayer.create(fragmentActivity, AppR.raw.av_call_hangup)
                ringtonePlayer?.isLooping = false
                ringtonePlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun logout() {
        finishCall()
    }

    fun finishCall() {
        val callTiming: Chronometer? = fragmentActivity.findViewById(R.id.voice_calling_time)
        // The chronometer is stopped before the activity is finished and its task removed.
        callTiming?.stop()
        fragmentActivity.finishAndRemoveTask()
    }

    fun setEarpieceRoute() {
        // The flag guard means setAudio is called only when the route really changes. At startup
        // speakerRoute is already false, so this returns without calling setAudio.
        if (!speakerRoute) {
            return
        }
        speakerRoute = false
        CallManager.instance.setAudio(true)
    }

    fun setSpeakerRoute() {
        if (speakerRoute) {
            return
        }
        speakerRoute = true
        // Passes false for the speaker route and true for the earpiece route.
        CallManager.instance.setAudio(false)
    }

    fun subscribeNetworkStatus() {
        // A new subject replaces the field on every call, including the re-subscribe done from the
        // error handler.
        networkSubject = PublishSubject.create()
        // The 2,000 ms debounce delivers only the last value of a burst. A single emission at
        // startup shows its toast 2 seconds later.
        networkDisposable = networkSubject?.debounce(2000, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(NonWifiToastConsumer, Consumer { subscribeNetworkStatus() })
        // Only a non-wifi network at subscribe time emits; a wifi network produces no toast.
        if (!NetworkStatusManager.getInstance().isWifi) {
            networkSubject?.onNext(true)
        }
    }

    override fun onAudioRouteChanged(headsetOn: Boolean) {
        // A wired or Bluetooth headset maps to the speaker route, and no headset maps to the
        // earpiece route, the same mapping init uses.
        if (headsetOn) {
            setSpeakerRoute()
        } else {
            setEarpieceRoute()
        }
    }

    fun playRingtone() {
        // Returns if a player is already playing, so repeated calls never stack looping ringtones.
        ringtonePlayer?.takeIf { it.isPlaying }?.let {
            return
        }
        try {
            ringtonePlayer = MediaPlayer.create(fragmentActivity, AppR.raw.raw_chat_voice_ringtone)
            ringtonePlayer?.isLooping = true
            ringtonePlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopRingtone() {
        ringtonePlayer?.pause()
        ringtonePlayer?.stop()
        ringtonePlayer?.reset()
        ringtonePlayer?.release()
        ringtonePlayer?.setOnPreparedListener(null)
        // Clearing the field makes the next playRingtone build a new player and keeps later
        // stopRingtone calls harmless.
        ringtonePlayer = null
        ViewUtils.dispose(timerDisposable)
        vibrator?.cancel()
        vibrator = null
    }

    fun refuseCall() {
        val hangupReceive: TextView? = fragmentActivity.findViewById(R.id.voice_receive_hangup)
        // Disabled at once to block a second refusal while the request is pending. It is
        // re-enabled only on error, so a successful refusal leaves it disabled.
        hangupReceive?.isEnabled = false
        val callManager = CallManager.instance
        callManager.respond(peerUid, "refuse", object : Callback {
            override fun onSuccess() {
            }

            override fun onError(e: Throwable) {
                // runOnUiThread makes the re-enable run on the main thread, whatever thread
                // reports the error.
                fragmentActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        val hangupReceive: TextView? = fragmentActivity.findViewById(R.id.voice_receive_hangup)
                        hangupReceive?.isEnabled = true
                    }
                })
            }
        })
    }

    fun setSpeakerIcon(enableSpeaker: Boolean) {
        val iconId: Int = if (enableSpeaker) {
            AppR.drawable.video_call_switch_speaker_on
        } else {
            AppR.drawable.video_call_switch_speaker_off
        }
        val drawable = fragmentActivity.resources.getDrawable(iconId)
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val switchSpeaker: TextView? = fragmentActivity.findViewById(R.id.voice_calling_switch_speaker)
        switchSpeaker?.setCompoundDrawables(null, drawable, null, null)
    }

    fun showGiftAnimation(gift: NormalGift) {
        // Set before either path starts. The non-SVGA path clears it in onStop; the SVGA view's
        // callback is the GiftAnimationListener bound in init.
        giftPlaying = true
        // The bill detail is fetched only when this user is the gift's recipient.
        if (UserData.getInstance().isSelf(gift.toUid)) {
            GiftRequests.fetchBillDetail(gift.billId)
        }
        if (gift.hasSvga()) {
            // Disposing the previous load keeps a slower earlier SVGA from appearing over the
            // current gift.
            ViewUtils.dispose(svgaDisposable)
            // The entity is loaded by gift key and delivered on the main thread, so the view can
            // be touched inside the consumer.
            svgaDisposable = GiftSvgaCache.loadSvga(gift.giftKey)
                .compose { ViewUtils.singleToMain(it) }
                .subscribe(Consumer<SVGAVideoEntity> { entity ->
                    val svgaView: SVGAImageView = fragmentActivity.findViewById(R.id.svga_animation_view)
                    svgaView.visibility = View.VISIBLE
                    val drawable = SVGADrawable(entity, GiftSvgaCache.buildGiftEntity(gift))
                    svgaView.setImageDrawable(drawable)
                    svgaView.startAnimation()
                }, StackTracePrintConsumer)
        } else {
            val animationView: SimpleDraweeView = fragmentActivity.findViewById(R.id.animation_view)
            // The fallback for gifts without SVGA is a two-stage property animation on the icon
            // view: 1,500 ms in, then 1,800 ms out, so each gift takes 3,300 ms.
            val fadeIn = PropertyAnimator.animate(animationView)
            fadeIn.property("alpha", 0f, 1f)
            val scaleIn = floatArrayOf(0f, 1f)
            fadeIn.property("scaleX", *scaleIn)
            fadeIn.property("scaleY", *scaleIn)
            // dp() is called just before translationY, so the 200 and 540 offsets are given in dp.
            fadeIn.dp()
            fadeIn.property("translationY", 0f, 200f)
            fadeIn.interpolator(AccelerateDecelerateInterpolator())
            fadeIn.duration(1500L)
            fadeIn.onStart(object : AnimatorStartListener {
                override fun onStart() {
                    // The 72×72 icon is loaded when the animation starts, not when the gift
                    // arrives.
                    ImageLoader.load(fragmentActivity.findViewById(R.id.animation_view), ImageLoadParamBuilder().setUrl(gift.icon).setWidth(72).setHeight(72).build())
                    animationView.visibility = View.VISIBLE
                }
            })
            // thenAnimate chains the fade-out after the fade-in; it continues from translationY
            // 200, where the first stage ended.
            val fadeOut = fadeIn.thenAnimate(fragmentActivity.findViewById<SimpleDraweeView>(R.id.animation_view))
            fadeOut.property("alpha", 1f, 0f)
            val scaleOut = floatArrayOf(1f, 0f)
            fadeOut.property("scaleX", *scaleOut)
            fadeOut.property("scaleY", *scaleOut)
            fadeOut.dp()
            fadeOut.property("translationY", 200f, 540f)
            fadeOut.interpolator(DecelerateInterpolator())
            fadeOut.duration(1800L)
            fadeOut.onStop(object : AnimatorStopListener {
                override fun onStop() {
                    animationView.visibility = View.GONE
                    giftPlaying = false
                    //播放队列中的礼物
                    if (giftQueue.isNotEmpty()) {
                        val gift = giftQueue.poll()
                        showGiftAnimation(gift)
                    }
                }
            })
            // Only the chain is started; the fade-in runs first.
            animatorSet = fadeOut.start()
        }
    }

    fun setVideoSwapped(swapped: Boolean) {
        // Repeating the current value does nothing, so the video surfaces are not rebound
        // needlessly.
        if (videoSwapped == swapped) {
            return
        }
        videoSwapped = swapped
        // When swapped, the local camera fills the remote container and the peer's video goes into
        // the small local container.
        if (videoSwapped) {
            CallManager.instance.showVideo(fragmentActivity.findViewById<FrameLayout>(R.id.remote_video_container))
            // Without a peer uid, only the local video is placed.
            peerUid?.let { CallManager.instance.showVideoForUser(fragmentActivity.findViewById<FrameLayout>(R.id.local_video_container), it) }
        } else {
            CallManager.instance.showVideo(fragmentActivity.findViewById<FrameLayout>(R.id.local_video_container))
            peerUid?.let { CallManager.instance.showVideoForUser(fragmentActivity.findViewById<FrameLayout>(R.id.remote_video_container), it) }
        }
    }

    fun hangupWithReason(hangupType: String, informRemote: Boolean) {
        // The reported type is always positive, because this path is taken when the hangup starts
        // on this side; reason carries the caller's hangupType.
        val duration = callDuration
        val event = ViewUtils.createEvent("video_call_hangup")
        event.prop("total_time", duration)
        event.prop("from", fromSource ?: "default")
        event.prop("type", "positive")
        event.prop("reason", hangupType)
        ViewUtils.report(event)
        val request = JsonEventRequest(Any(), HangupEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.CALL_HANGUP)
        requestData.addPostData("anotherUid", peerUid)
        requestData.addPostData("typeForLog", hangupType)
        requestData.addPostData("from", fromSource)
        // informRemote decides whether the server sends the other user a missed-call notice.
        requestData.addPostData("sendMissingCallNotificationMsg", informRemote)
        request.enqueue()
        val hangupInCall: TextView? = fragmentActivity.findViewById(R.id.voice_calling_hangup)
        // All three hangup buttons are disabled so a second tap cannot send another hangup
        // request.
        hangupInCall?.isEnabled = false
        val hangupCalling: TextView? = fragmentActivity.findViewById(R.id.voice_call_hangup)
        hangupCalling?.isEnabled = false
        val hangupReceive: TextView? = fragmentActivity.findViewById(R.id.voice_receive_hangup)
        hangupReceive?.isEnabled = false
        // CallStarter is dispatched only when a peer uid is known.
        peerUid?.let { uid ->
            Dispatcher.execute(CallStarter(this, uid))
        }
    }

    fun reportCallEnd() {
        // Precedence: a positive duration is reported as a duration. Otherwise the report depends
        // on the role; for example, callDuration 0 with isCaller true uses reportCaller.
        val ended = callDuration > 0
        // A null peer uid returns before anything is reported.
        val peerUid = peerUid ?: return
        val scenario = "video_call"
        if (ended) {
            CallReporter.getInstance().reportDuration(peerUid, callDuration.toInt(), fromSource ?: "video_call", callParams)
        } else if (isCaller) {
            CallReporter.getInstance().reportCaller(peerUid, fromSource ?: scenario, callParams)
        } else {
            CallReporter.getInstance().reportCallee(peerUid, fromSource ?: scenario, callParams)
        }
    }

    object NonWifiToastConsumer : Consumer<Boolean> {
        override fun accept(isNotWifi: Boolean) {
            // The emitted value is ignored, so every value that passes the debounce shows this
            // toast.
            ToastHelper.getInstance().show("当前为非 wifi 网络, 不影响通话功能使用", true)
        }
    }

    object StackTracePrintConsumer : Consumer<Throwable> {
        override fun accept(ex: Throwable) {
            ex.printStackTrace()
        }
    }

    object NoOpAudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // do nothing
        }
    }

    init {
        // Runs after every property initializer above, since it is the last initializer in the
        // class.
        if (peerUid != null && fromSource != null) {
            val where = fragmentActivity.intent.getStringExtra("where") ?: "default"
            val event = ViewUtils.createEvent("video_call_page_enter")
            event.prop("is_caller", isCaller)
            event.prop("where", where)
            ViewUtils.report(event)

            // The listener is attached before the views are wired, so call callbacks can arrive
            // from this point on.
            CallManager.instance.attachListener(this@VideoCallViewController)

            val faceUnityView: FaceUnityView = fragmentActivity.findViewById(R.id.face_unity_view)
            val checkGroupNavBar = faceUnityView.getCheckGroupNavBar()
            checkGroupNavBar?.visibility = View.GONE

            val giftButton: TextView? = fragmentActivity.findViewById(R.id.voice_calling_gift)
            giftButton?.onClick(GiftClickListener(this))
            val switchCamera: TextView? = fragmentActivity.findViewById(R.id.voice_calling_switch_camera)
            switchCamera?.onClick(SwitchCameraClickListener)
            val switchSpeaker: TextView? = fragmentActivity.findViewById(R.id.voice_calling_switch_speaker)
            switchSpeaker?.onClick(SwitchSpeakerClickListener(this))
            val hangupInCall: TextView? = fragmentActivity.findViewById(R.id.voice_calling_hangup)
            hangupInCall?.onClick(VoiceCallingHangupListener(this))
            val hangupCalling: TextView? = fragmentActivity.findViewById(R.id.voice_call_hangup)
            hangupCalling?.onClick(VoiceCallHangupListener(this))
            val hangupReceive: TextView? = fragmentActivity.findViewById(R.id.voice_receive_hangup)
            hangupReceive?.onClick(VoiceReceiveHangupListener(this))
            val answer: TextView? = fragmentActivity.findViewById(R.id.voice_receive_answer)
            answer?.onClick(VoiceReceiveAnswerListener(this))
            val chargeButton: Button = fragmentActivity.findViewById(R.id.charge_button)
            chargeButton.onClick(ChargeClickListener(this))
            val svgaView: SVGAImageView = fragmentActivity.findViewById(R.id.svga_animation_view)
            svgaView.callback = GiftAnimationListener(this)
            val beautyButton: AppCompatTextView? = fragmentActivity.findViewById(R.id.beauty_button)
            beautyButton?.onClick(BeautyClickListener(this))

            fragmentActivity.findViewById<View>(R.id.face_unity_header)?.onClick(FaceUnityHeaderListener(this))

            val localContainer: FrameLayout? = fragmentActivity.findViewById(R.id.local_video_container)
            localContainer?.onClick(LocalVideoClickListener(this))

            AppEventBus.bindContainerAndHandler(fragmentActivity, CallEventHandler(this))
            subscribeNetworkStatus()

            // The permission request is posted 250 ms later instead of running inside
            // construction.
            MainHandler.postDelayed(CallPermissionRequester(this), 250L)

            val audioManager: AudioManager = AppContext.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Transient focus is requested on the voice-call stream.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            // Only a wired or A2DP headset selects the speaker route here.
            if (audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn) {
                setSpeakerRoute()
            } else {
                setEarpieceRoute()
            }
        } else {
            // Reached when either the peer uid or the source extra is missing. No listener, click
            // handler or network subscription has been set up.
            fragmentActivity.finishAndRemoveTask()
        }
    }
}
