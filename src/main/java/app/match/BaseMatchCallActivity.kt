package app.match

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import app.base.BaseActivity
import app.voicematch.controller.VoiceMatchCallViewController
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.voicematch.controller.ChargeCloseHandler
import com.obvovik.lanling.feature.voicematch.controller.HandsFreeHandler
import com.obvovik.lanling.feature.voicematch.controller.HangupHandler
import com.obvovik.lanling.feature.voicematch.controller.MuteToggleHandler
import com.obvovik.lanling.feature.voicematch.controller.ReportHandler
import com.obvovik.lanling.feature.voicematch.controller.ShrinkHandler
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.views.CheckImageButton
import `in`.srain.cube.request.JsonData

/**
 * The screen of a call the server matched: shows the other user and the call time, and asks the server every
 * [BaseMatchWaitingActivity.POLL_MS] whether the call still goes on. Hanging up (or leaving the screen) ends the
 * call for both; when the other user ends it, the screen says so and offers to match again. Its buttons run the match
 * call handlers: hang up, report, mute, hands-free, shrink and the charge bar's button. Extras:
 * "key_chat_call_call_param" (CallParams), "key_chat_call_is_caller", "pay_mode", "av_match_type".
 */
abstract class BaseMatchCallActivity(private val titleText: Int) : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val poll = Runnable { callParams?.let { MatchRequests.session(it.channelId, ::onSessionState) } }
    var callParams: CallParams? = null
    var isCaller = false
    var ended = false
    lateinit var controller: VoiceMatchCallViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_call)
        val params = intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
        isCaller = intent.getBooleanExtra("key_chat_call_is_caller", false)
        if (params == null || params.isInvalid) {
            finish()
            return
        }
        callParams = params
        val peer = if (params.fromUser.uid == params.fuid) params.fromUser else params.toUser
        findViewById<TextView>(R.id.title).setText(titleText)
        findViewById<TextView>(R.id.user_nickname).text = peer.name.ifEmpty { peer.uid }
        findViewById<TextView>(R.id.voice_status).setText(R.string.match_call_connected)
        findViewById<Chronometer>(R.id.voice_time).apply {
            base = SystemClock.elapsedRealtime()
            start()
        }
        controller = VoiceMatchCallViewController(this)
        findViewById<View>(R.id.voice_call_hangup).setOnClickListener(HangupHandler(controller))
        findViewById<View>(R.id.voice_match_report).setOnClickListener(ReportHandler(controller))
        findViewById<View>(R.id.voice_mute).setOnClickListener(MuteToggleHandler(controller))
        findViewById<CheckImageButton>(R.id.voice_hands_free).setOnClickListener {
            (it as CheckImageButton).isChecked = !it.isChecked
            HandsFreeHandler(controller)(it)
        }
        findViewById<View>(R.id.voice_fullscreen_exit).setOnClickListener(ShrinkHandler(controller))
        findViewById<View>(R.id.charge_button).setOnClickListener(ChargeCloseHandler(controller))
        findViewById<View>(R.id.continue_match_button).apply {
            visibility = View.GONE
            setOnClickListener {
                continueMatch()
                finish()
            }
        }
        handler.postDelayed(poll, BaseMatchWaitingActivity.POLL_MS)
    }

    /** Asks the home match tab to start another match of this kind. */
    abstract fun continueMatch()

    /** Ends the call on the server (when it still goes on) and closes the screen. */
    fun hangUp() {
        endOnServer()
        finish()
    }

    private fun endOnServer() {
        val params = callParams
        if (!ended && params != null) {
            ended = true
            MatchRequests.hangup(params.channelId, null)
        }
    }

    private fun onSessionState(data: JsonData?) {
        if (ended || isFinishing || isDestroyed) {
            return
        }
        if (data?.optString("state") == "ended") {
            // The other user hung up: the call time stops and "match again" is offered.
            ended = true
            findViewById<Chronometer>(R.id.voice_time).stop()
            findViewById<TextView>(R.id.voice_status).setText(R.string.match_call_ended)
            findViewById<View>(R.id.continue_match_button).visibility = View.VISIBLE
        } else {
            handler.postDelayed(poll, BaseMatchWaitingActivity.POLL_MS)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        endOnServer()
        super.onDestroy()
    }
}
