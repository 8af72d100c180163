/*
 * Drives the voice-call screen of a host activity and reacts to call-room events. The constructor
 * reads the call parameters from the launching intent, binds the views and click listeners, and
 * starts the ringtone, the network watch and audio focus. After that, CallManager calls the
 * overridden callbacks: onDurationUpdate feeds callDuration, onCallConnected switches the screen
 * to the in-call layout, and the hang-up, refuse, cancel, error and ended callbacks report
 * analytics events and then call finishCall. finishCall releases the media, resets CallManager and
 * removes the task, so nothing should touch the presenter after it runs.
 */
package app.voicecall.ui

import com.obvovik.lanling.feature.voicecall.controller.AcceptClickListener
import com.obvovik.lanling.feature.voicecall.controller.ChargeCloseClickListener
import com.obvovik.lanling.feature.voicecall.controller.HandsFreeClickListener
import com.obvovik.lanling.feature.voicecall.controller.HangUpClickListener
import com.obvovik.lanling.feature.voicecall.controller.MuteClickListener
import com.obvovik.lanling.feature.voicecall.controller.RefuseClickListener
import com.obvovik.lanling.feature.voicecall.controller.ShrinkClickListener
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.normevo.aiyu.R
import com.obvovik.lanling.R as LanlingR
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.voicecall.CallFloatWindowManager
import com.obvovik.lanling.feature.voicecall.activity.ChatCallActivity
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lib_av.datamodel.CallParams

import app.config.ApiUrls
import app.av.base.BaseCallController
import app.av.room.message.CallMessage
import app.av.room.state.CallManager
import common.util.ViewUtils
import app.permission.rx.PermissionHelper
import app.toast.ToastHelper
import base.stat.EventTracker
import common.app.CollectionUtils
import app.util.ScreenSize
import app.util.AbTestManager as TrackerHolder

import `in`.srain.cube.request.RequestData
import `in`.srain.cube.util.NetworkStatusManager
import `in`.srain.cube.views.CheckImageButton

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import java.util.concurrent.TimeUnit

class VoiceCallPresenter(val hostActivity: FragmentActivity) : BaseCallController() {
    companion object {
        /** Answers the call [presenter] shows (the accept button's action). */
        @JvmStatic
        fun acceptCallStatic(presenter: VoiceCallPresenter) = presenter.acceptCall()

        /** Hangs up the call [presenter] shows, as cancel, reject or end depending on its state. */
        @JvmStatic
        fun hangUpFromHandler(presenter: VoiceCallPresenter) = presenter.hangUp()

        /**
         * Event names and parameter keys passed to ViewUtils.report; the no_response, unknown,
         * illegal_argument and not_login values are the errorType strings that onCallError turns
         * into toasts.
         */
        private const val MUTE_EVENT_TRACK = "voice_call_enable_audio"
        private const val MUTE_EVENT_TRACK_DISABLE = "voice_call_disable_audio"
        private const val CALL_FAILURE_EVENT_TRACK = "voice_call_failure"
        private const val CALL_HANGUP_EVENT_TRACK = "voice_call_hangup"
        private const val CALL_CONNECT_SUCCESS_EVENT_TRACK = "voice_call_connect_success"
        private const val CALL_FAILURE_REASON_KEY = "reason"
        private const val CALL_TOTAL_TIME_KEY = "total_time"
        private const val CALL_TYPE_KEY = "type"
        private const val CALL_NO_RESPONSE_REASON = "no_response"
        private const val CALL_UNKNOWN_REASON = "unknown"
        private const val CALL_ILLEGAL_ARGUMENT = "illegal_argument"
        private const val CALL_NOT_LOGIN = "not_login"
        private const val CALL_COIN_NOT_ENOUGH_REASON = "coin_not_enough"
        private val focusListener = AudioManager.OnAudioFocusChangeListener { }
    }

    /**
     * Seconds of talk time, written only by onDurationUpdate; hangUp treats any value above zero
     * as a connected call.
     */
    private var callDuration = 0L
    /**
     * Read from the intent extra; it decides whether an unconnected hang-up is a cancel or a
     * reject, and whether connect-success and coin hang-up work is done.
     */
    private val isCaller: Boolean
    /**
     * Millisecond timestamp of the last mute, used by onMuteChanged to work out how long the mute
     * lasted.
     */
    private var muteStartTime: Long = 0

    private val callParams: CallParams?
    val targetFuid: String?
    private val fromSource: String?
    private var connected = false
    /**
     * Activity that was on top when the presenter was built; openFloatWindow returns to it.
     */
    private var activity: Activity? = null

    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    private var ringtoneDisposable: Disposable? = null
    private var otherDisposable: Disposable? = null
    private val lock = Object()
    private var networkSubject: PublishSubject<Boolean>? = null
    private var networkDisposable: Disposable? = null

    private var callLayout: RelativeLayout? = null
    private var receiveLayout: RelativeLayout? = null

    private var avatarView: UserAvatarDraweeView? = null
    private var nicknameView: UserNameTextView? = null

    private var statusView: TextView? = null
    private var timeView: Chronometer? = null
    private var networkStatusView: TextView? = null

    var muteButton: CheckImageButton? = null
    private var cancelButton: ImageButton? = null
    var handsFreeButton: CheckImageButton? = null
    private var handsFreeTitle: TextView? = null
    // true while a headset is connected and hands-free is disabled
    private var handsFreeOn = false
    private var rejectButton: ImageButton? = null
    private var answerButton: ImageButton? = null
    private var fullscreenExitButton: ImageButton? = null

    private var connectDisposable: Disposable? = null
    /**
     * Replaced on each coinNotEnough message, so only one visibility ticker runs at a time.
     */
    internal var chargeDisposable: Disposable? = null

    init {
        // All three extras come from the launching intent; if the call params, their fuid or the
        // "from" source is missing, the else branch finishes the task and no other setup runs.
        isCaller = hostActivity.intent.getBooleanExtra("key_chat_call_is_caller", false)
        callParams = hostActivity.intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
        targetFuid = callParams?.fuid
        fromSource = hostActivity.intent.getStringExtra("from")

        if (callParams != null && targetFuid != null && fromSource != null) {
            CallManager.instance.attachListener(this)
            // Captured before the call UI is shown, so it can refer to the screen the user came
            // from.
            activity = App.getInstance().topActivity

            // init ui
            avatarView = hostActivity.findViewById(R.id.user_avatar)
            nicknameView = hostActivity.findViewById(R.id.user_nickname)
            statusView = hostActivity.findViewById(R.id.voice_status)
            timeView = hostActivity.findViewById(R.id.voice_time)
            networkStatusView = hostActivity.findViewById(R.id.voice_network_status)
            callLayout = hostActivity.findViewById(R.id.voice_call_layout)
            muteButton = hostActivity.findViewById(R.id.voice_mute)
            cancelButton = hostActivity.findViewById(R.id.voice_cancel)
            handsFreeButton = hostActivity.findViewById(R.id.voice_hands_free)
            handsFreeTitle = hostActivity.findViewById(R.id.voice_hands_free_title)
            receiveLayout = hostActivity.findViewById(R.id.voice_receive_layout)
            rejectButton = hostActivity.findViewById(R.id.voice_reject)
            answerButton = hostActivity.findViewById(R.id.voice_answer)
            fullscreenExitButton = hostActivity.findViewById(R.id.voice_fullscreen_exit)
            // background covers the whole screen

            val bg1 = hostActivity.findViewById<UserAvatarDraweeView>(LanlingR.id.background)
            // Width and height are set on the same background view, so it fills the screen in both
            // directions.
            bg1.layoutParams.width = ScreenSize.width
            val bg2 = hostActivity.findViewById<UserAvatarDraweeView>(LanlingR.id.background)
            bg2.layoutParams.height = ScreenSize.height
            // Click Events
            muteButton?.let { button ->
                ViewUtils.bindClick(button) {
                    // The checked state is flipped before the listener runs, so the listener sees
                    // the new state.
                    button.isChecked = !button.isChecked
                    MuteClickListener(this)(it)
                }
            }
            handsFreeButton?.let { button ->
                ViewUtils.bindClick(button) {
                    button.isChecked = !button.isChecked
                    HandsFreeClickListener(this)(it)
                }
            }
            cancelButton?.let { button ->
                ViewUtils.bindClick(button) { HangUpClickListener(this)(it) }
            }
            rejectButton?.let { button ->
                ViewUtils.bindClick(button) { RefuseClickListener(this)(it) }
            }
            answerButton?.let { button ->
                ViewUtils.bindClick(button) { AcceptClickListener(this)(it) }
            }
            fullscreenExitButton?.let { button ->
                ViewUtils.bindClick(button) { ShrinkClickListener(this)(it) }
            }
            val buttonChargeButton: Button =
                hostActivity.findViewById<Button>(LanlingR.id.charge_button)
            ViewUtils.bindClick(buttonChargeButton) { ChargeCloseClickListener(this)(it) }

            startNetworkWatch()

            // Permissions are requested only while the activity is alive; the ringtone starts only
            // if every permission is granted.
            if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                PermissionHelper(hostActivity)
                    .request(
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe { granted -> if (granted) playRingtone() }
            }

            // Transient focus on the voice-call stream; finishCall gives it back with the same
            // listener.
            val audioManager = ViewUtils.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            // With no wired or A2DP headset the hands-free button stays usable; otherwise it is
            // greyed out and speaker output is turned off.
            if (!audioManager.isWiredHeadsetOn && !audioManager.isBluetoothA2dpOn) {
                enableHandsFree()
            } else {
                disableHandsFree()
            }

            AppEventBus.bindContainerAndHandler(hostActivity, object : Any() {
            })
        } else {
            hostActivity.finishAndRemoveTask()
        }
    }

    /**
     * Handles room messages. "system" messages with subtype coinNotEnough show the charge bar, and
     * earningTip shows or hides the earning text. An "action" of type hangup ends the call for
     * coin shortage. Other types and subtypes are ignored.
     */
    override fun onMessage(message: CallMessage) {
        when (message.type) {
            "system" -> {
                when (message.data?.optString("subtype")) {
                    "coinNotEnough" -> {
                        // The countdown decides visibility both at once and on every tick, so the
                        // bar can appear or disappear while the countdown runs without a new
                        // message.
                        val countDown = CountDown.createFromJson(message.data?.optJson("countDown"))
                        val layout: LinearLayout =
                            hostActivity.findViewById<LinearLayout>(LanlingR.id.charge_layout)
                        layout.visibility = if (countDown.shouldDoUpdateByServers()) View.VISIBLE else View.GONE
                        chargeDisposable?.dispose()
                        // ticks every second on the main thread
                        chargeDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<Long> {
                                layout.visibility =
                                    if (countDown.shouldDoUpdateByServers()) View.VISIBLE else View.GONE
                            })
                    }
                    "earningTip" -> {
                        val earningTextView: TextView? =
                            hostActivity.findViewById(LanlingR.id.earning_tip)
                        val earningDesc = message.data?.optString("earningDesc")
                        // An empty or missing earningDesc hides the tip instead of showing a blank
                        // view.
                        if (!TextUtils.isEmpty(earningDesc)) {
                            earningTextView?.visibility = View.VISIBLE
                            earningTextView?.text = earningDesc
                        } else {
                            earningTextView?.visibility = View.GONE
                        }
                    }
                }
            }
            "action" -> {
                val action = message.data?.optString("actionType")
                when (action) {
                    "hangup" -> {
                        // 余额不足 对方挂断电话
                        if (isCaller) {
                            // The caller first posts a call, cancel or reject record through
                            // hangUp; both sides then report and hang up with the coin_not_enough
                            // reason.
                            hangUp()
                        }
                        endCall(CALL_COIN_NOT_ENOUGH_REASON)
                    }
                }
            }
        }
    }

    /**
     * 主动挂断 (positive)
     * @param reason 挂断原因
     * */
    fun endCall(reason: String) {
        // Reports a positive hang-up with the current duration and reason, posts it through
        // CallData, and asks CallManager to hang up. It does not close the screen; callers that
        // need that call finishCall afterwards, as onCallRefused and onCallError do.
        val duration = callDuration
        val from = fromSource

        val event = ViewUtils.createEvent(CALL_HANGUP_EVENT_TRACK)
        ViewUtils.putParam(event, CALL_TOTAL_TIME_KEY, duration)
        ViewUtils.putParam(event, CALL_TYPE_KEY, "positive")
        ViewUtils.putParam(event, CALL_FAILURE_REASON_KEY, reason)
        // A null source is reported as "default"; every analytics event in this class uses the
        // same fallback.
        ViewUtils.putParam(event, "from", if (from == null) "default" else from)
        ViewUtils.report(event)

        CallData.postHangup(targetFuid, reason)

        targetFuid?.let { CallManager.instance.hangupCall(it, "positive") }
    }

    /**
     * Stops and frees the current player and cancels vibration. After this, mediaPlayer is null,
     * so playRingtone or the hang-up tone can create a new player.
     */
    private fun releaseRingtone() {
        mediaPlayer?.pause()
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer = null
        ViewUtils.disposeAll(*arrayOf(ringtoneDisposable))
        vibrator?.cancel()
        vibrator = null
    }

    /**
     * Tears the call down in this order: stop the chronometer, cancel the connect ticker, free the
     * media, give up audio focus, reset CallManager, then remove the activity's task. Every
     * terminal callback and logout end here.
     */
    fun finishCall() {
        timeView?.stop()
        connectDisposable?.dispose()
        releaseRingtone()
        (ViewUtils.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(focusListener)
        CallManager.instance.reset()
        hostActivity.finishAndRemoveTask()
    }

    /**
     * Guarded by handsFreeOn, so it only acts after disableHandsFree has run. A first call at
     * startup with no headset leaves the button as the layout defines it.
     */
    private fun enableHandsFree() {
        if (!handsFreeOn) return
        handsFreeOn = false
        handsFreeButton?.isEnabled = true
        handsFreeButton?.setAlpha(1f)
        handsFreeTitle?.setAlpha(1f)
    }

    /**
     * Besides greying out and unchecking the button, it tells CallManager to turn off speaker
     * audio, so output follows the headset.
     */
    private fun disableHandsFree() {
        if (handsFreeOn) return
        handsFreeOn = true
        handsFreeButton?.isEnabled = false
        handsFreeButton?.setAlpha(0.5f)
        handsFreeButton?.isChecked = false
        handsFreeTitle?.setAlpha(0.5f)
        CallManager.instance.setAudio(false)
    }

    /**
     * Creates a fresh subject on each call, including the restart after an error, so the old
     * subject is no longer the one notified.
     */
    private fun startNetworkWatch() {
        networkSubject = PublishSubject.create<Boolean>()
        networkSubject?.let {
            // on error the watch is set up again
            networkDisposable = it.debounce(2000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Boolean> {
                        ToastHelper.getInstance().show("当前为非 wifi 网络, 不影响通话功能使用", true)
                    }, Consumer<Throwable> {
                        startNetworkWatch()
                    })
        }

        // Only one value is pushed, at setup; later network changes do not reach this subject from
        // here.
        if (!NetworkStatusManager.getInstance().isWifi) {
            networkSubject?.let { respond ->
                respond.onNext(true)
            }
        }
    }

    /**
     * Without overlay permission it only shows a dialog and returns. With permission it leaves the
     * call screen, and the call window is expected to keep running as a float window.
     */
    fun openFloatWindow() {
        if (!CollectionUtils.canDrawOverlays(hostActivity)) {
            val builder = AlertDialog.Builder(hostActivity)
            builder.setTitle(R.string.float_window_permission_dialog_title)
            builder.setMessage(R.string.float_window_permission_dialog_message)
            builder.setPositiveButton(
                R.string.float_window_permission_dialog_positive_button,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // The overlay settings screen exists from API 23 on. On older versions the
                        // button just closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val intent: Intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                            intent.setData(Uri.parse("package:" + hostActivity.packageName))
                            if (CollectionUtils.canResolve(
                                    hostActivity,
                                    intent
                                )
                            ) {
                                // Request code 2 identifies this return in the host activity's
                                // onActivityResult.
                                hostActivity.startActivityForResult(intent, 2)
                            } else {
                                ToastHelper.getInstance()
                                    .show(R.string.float_window_permission_mission_toast)
                            }
                        }
                    }
                }
            )
            builder.show()
            return
        }

        // A remembered activity other than ChatCallActivity is brought back by relaunching its own
        // intent with CLEAR_TOP and SINGLE_TOP. If no activity was remembered, or it was
        // ChatCallActivity, MainActivity is opened instead. If the remembered activity has no
        // intent, nothing is started.
        val previous = activity
        var intent: Intent? = null
        if (previous != null) {
            intent = previous.getIntent()
        }
        if (previous != null && previous !is ChatCallActivity) {
            if (intent != null) {
                //回到之前的界面
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                hostActivity.startActivity(intent)
            }
        } else {
            intent = Intent(hostActivity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            hostActivity.startActivity(intent)
        }
    }

    /**
     * Returns early if a player already exists and is playing. Otherwise it creates a looping
     * player for the ringtone and starts it. Failures are only logged, so the call goes on
     * silently.
     */
    private fun playRingtone() {
        if (mediaPlayer != null && mediaPlayer != null)
        {
            if (mediaPlayer!!.isPlaying()) return
        }
        try {
            mediaPlayer = MediaPlayer.create(
                ViewUtils.getContext(),
                R.raw.raw_chat_voice_ringtone
            )
            if (mediaPlayer != null) {
                mediaPlayer!!.isLooping = true
            }
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the record to post from state. Example: after onDurationUpdate(125), it posts
     * CallData.call with 125 and reports "hangup" with 125. At duration 0, a caller posts cancel
     * and a callee posts reject, each reported with 0. With a null targetFuid it does nothing.
     */
    fun hangUp() {
        val alreadyConnected = callDuration > 0

        targetFuid?.let {
            if (alreadyConnected) {
                val duration = callDuration.toInt()
                CallData.call(it, duration.toLong(), fromSource
                    ?: "voice_call", callParams)
                reportCallEvent("hangup", duration)
            }
            else {
                if (isCaller) {
                    CallData
                        .cancel(it, fromSource ?: "voice_call", callParams)
                    reportCallEvent("cancel", 0)
                } else {
                    CallData
                        .reject(it, fromSource ?: "voice_call", callParams)
                    reportCallEvent("reject", 0)
                }
            }
        }
    }

    fun acceptCall() {
        CallManager.instance.respond(targetFuid, "accept")
    }

    /**
     * Maps cancel, reject, accept and hangup to tracker events keyed by target_uid. Only hangup
     * adds call_duration, and any other type sends nothing.
     */
    fun reportCallEvent(type: String, duration: Int) {
        val bundle = Bundle()
        bundle.putString("target_uid", targetFuid)
        if (TextUtils.equals("cancel", type)) {
            (TrackerHolder.getInstance().tracker as EventTracker).track("voice_chat_cancel", bundle)
        } else if (TextUtils.equals("reject", type)) {
            (TrackerHolder.getInstance().tracker as EventTracker).track("voice_chat_refuse", bundle)
        } else if (TextUtils.equals("accept", type)) {
            (TrackerHolder.getInstance().tracker as EventTracker).track("voice_chat_accept", bundle)
        } else if (TextUtils.equals("hangup", type)) {
            bundle.putInt("call_duration", duration)
            (TrackerHolder.getInstance().tracker as EventTracker).track("voice_chat_hangup", bundle)
        }
    }

    /**
     * Logging out ends the call screen at once, with no hang-up record or event.
     */
    override fun logout() {
        finishCall()
    }

    /**
     * Only "refuse" and "busy_line" end the call here: the user gets a toast, a failure event is
     * logged with that reason, and the call is hung up and closed. Other response types are
     * ignored.
     */
    override fun onCallRefused(fuid: String, responseType: String, roomId: Int) {
        when (responseType) {
            "refuse", "busy_line" -> {
                ToastHelper.getInstance().show("对方暂不方便接听", true)
                val source = fromSource

                val event = ViewUtils.createEvent(CALL_FAILURE_EVENT_TRACK)
                ViewUtils.putParam(event, CALL_FAILURE_REASON_KEY, responseType)
                ViewUtils.putParam(event, "from", if (source == null) "default" else source)
                ViewUtils.report(event)

                endCall(responseType)
                finishCall()
            }
            else -> {
            }
        }
    }

    /**
     * A headset coming in greys out hands-free and turns off speaker audio; a headset going away
     * re-enables the button.
     */
    override fun onHeadsetStateChanged(headsetOn: Boolean) {
        if (headsetOn) {
            disableHandsFree()
        } else {
            enableHandsFree()
        }
    }

    /**
     * Switches from the ringing layout to the in-call layout and stops the ringtone.
     */
    override fun onCallConnected(fuid: String) {
        connected = true
        statusView?.visibility = View.GONE
        timeView?.visibility = View.VISIBLE
        timeView?.let {
            // The chronometer starts at now, and the float window gets the same base, so both show
            // the same elapsed time.
            it.base = SystemClock.elapsedRealtime()
            it.start()

            CallFloatWindowManager.getInstance().show(hostActivity, it.base, false)
        }

        callLayout?.visibility = View.VISIBLE
        receiveLayout?.visibility = View.GONE

        releaseRingtone()

        // Only the caller reports connect success and posts fromUid to the connect-success URL. It
        // also restarts the minute ticker that finishCall disposes.
        if (isCaller) {
            val from = fromSource

            val event = ViewUtils.createEvent(CALL_CONNECT_SUCCESS_EVENT_TRACK)
            ViewUtils.putParam(event, "from", if (from == null) "default" else from)
            ViewUtils.report(event)

            val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
            val requestData: RequestData = request.requestData
            requestData.setRequestUrl(ApiUrls.CALL_CONNECT_SUCCESS_URL)
            requestData.addPostData("fromUid", fuid)
            request.enqueue()

            connectDisposable?.dispose()
            connectDisposable =
                    Observable.interval(1L, 1L, TimeUnit.MINUTES)
                            .compose(ObservableTransformer<Long, Long> { upstream -> ViewUtils.observableToMain(upstream) })
                            .subscribe(Consumer<Long> { })
        }
    }

    override fun onCallProgress(fuid: String) {

    }

    override fun onCallResponse(fuid: String, responseType: String, roomId: Int) {

    }

    /**
     * Shows the disconnect toast for any hang-up. Only a "negative" hang-up posts the
     * other_disconnect record and event.
     */
    override fun onCallHangUp(fuid: String, hangUpType: String) {
        ToastHelper.getInstance().show(R.string.voice_call_disconnected_toast)
        if ("negative" == hangUpType) {

            CallData.postHangup(targetFuid, "other_disconnect")

            val duration = callDuration
            val from = fromSource

            val event2 = ViewUtils.createEvent(CALL_HANGUP_EVENT_TRACK)
            ViewUtils.putParam(event2, CALL_TOTAL_TIME_KEY, duration)
            ViewUtils.putParam(event2, CALL_TYPE_KEY, "negative")
            ViewUtils.putParam(event2, CALL_FAILURE_REASON_KEY, "other_disconnect")
            ViewUtils.putParam(event2, "from", if (from == null) "default" else from)
            ViewUtils.report(event2)
        }
        val runnable = Runnable { finishCall() }

        // Before connection it finishes at once. After connection any ringtone still playing is
        // stopped, and a one-shot hang-up tone plays, with finishCall running when the tone
        // completes. If creating or starting the player throws, it finishes at once instead.
        if (!connected) {
            runnable.run()
        } else {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying()) {
                releaseRingtone()
            }
            // play the hang-up tone, finish when it completes
            try {
                mediaPlayer = MediaPlayer.create(hostActivity, R.raw.av_call_hangup)
                if (mediaPlayer != null) {
                    mediaPlayer!!.isLooping = false
                }
                mediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer) {
                        runnable.run()
                    }
                })
                mediaPlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
                runnable.run()
            }
        }

    }

    /**
     * Known error codes get a toast, and unknown codes go straight to reporting. Every error is
     * then logged as a failure with errorType as the reason, hung up through endCall, and closed.
     */
    override fun onCallError(fuid: String, errorType: String) {
        when (errorType) {
            CALL_NO_RESPONSE_REASON -> ToastHelper.getInstance()
                .show("对方暂不方便接听", true)
            CALL_UNKNOWN_REASON -> ToastHelper.getInstance()
                .show("未知错误", true)
            CALL_ILLEGAL_ARGUMENT -> ToastHelper.getInstance()
                .show("参数错误", true)
            CALL_NOT_LOGIN -> ToastHelper.getInstance()
                .show("暂未连接上服务器，请稍后再试", true)
            else -> {
            }
        }

        val from = fromSource

        val event = ViewUtils.createEvent(CALL_FAILURE_EVENT_TRACK)
        ViewUtils.putParam(event, CALL_FAILURE_REASON_KEY, errorType)
        ViewUtils.putParam(event, "from", if (from == null) "default" else from)
        ViewUtils.report(event)

        endCall(errorType)
        finishCall()
    }

    /**
     * A cancel from the other side is logged as a failure with reason "cancel" and closes the
     * screen without posting a hang-up through endCall.
     */
    override fun onCallCancel(fuid: String, requestType: Int?) {
        val from = fromSource

        val event = ViewUtils.createEvent(CALL_FAILURE_EVENT_TRACK)
        ViewUtils.putParam(event, CALL_FAILURE_REASON_KEY, "cancel")
        ViewUtils.putParam(event, "from", if (from == null) "default" else from)
        ViewUtils.report(event)

        finishCall()
    }

    override fun onCallEnded(callParams: CallParams) {
        finishCall()
    }

    /**
     * The value hangUp and the hang-up events read; it stays 0 until the call manager reports a
     * duration.
     */
    override fun onDurationUpdate(duration: Long) {
        callDuration = duration
    }

    override fun onCallStateChanged(newState: Int) {
        // Only state 1 leads to a call back into CallManager; all other states are ignored.
        if (newState == 1) {
            CallManager.instance.setCallState(100)
        }
    }

    override fun onMuteChanged(mute: Boolean) {
        // Muting reports the disable-audio event and stamps the time. Unmuting reports the
        // enable-audio event with the whole seconds since then, for example 10000 ms to 75500 ms
        // gives 65, and clears the stamp.
        if (mute) {
            muteStartTime = System.currentTimeMillis()
            ViewUtils.report(ViewUtils.createEvent(MUTE_EVENT_TRACK_DISABLE))
        } else {
            val duration = (System.currentTimeMillis() - muteStartTime) / 1000
            val event = ViewUtils.createEvent(MUTE_EVENT_TRACK)
            ViewUtils.putParam(event, "duration", duration)
            ViewUtils.report(event)
            muteStartTime = 0
        }
    }

    /**
     * The warning view shows while the network is reported as unavailable and hides when it
     * returns; the uid is not used.
     */
    override fun onNetworkStatus(enable: Boolean, uid: String) {
        if (enable) {
            networkStatusView?.visibility = View.GONE
        } else {
            networkStatusView?.visibility = View.VISIBLE
        }
    }
}
