package app.match

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.base.BaseActivity
import app.toast.ToastHelper
import com.normevo.aiyu.R
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData

/**
 * The match waiting screen: puts the user in the server's [kind] ("voice" or "video") waiting queue, asks for the
 * match state every [POLL_MS] until another user is paired with them, then opens the matched call and closes.
 * Cancel (or leaving the screen) takes the user out of the queue. Extras: "from", "pay_mode", "av_match_type".
 * The call screen is opened with an explicit intent to [callActivity], not through Router, so that the waiting
 * screens build before Router does.
 */
abstract class BaseMatchWaitingActivity(
    private val kind: String,
    private val waitingText: Int,
    private val callActivity: Class<out Activity>
) : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val poll = Runnable { MatchRequests.status(kind, ::onMatchState) }
    private var matched = false
    private var failures = 0
    var from: String = ""
    var payMode: String = ""
    var matchType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_waiting)
        from = intent.getStringExtra("from") ?: ""
        payMode = intent.getStringExtra("pay_mode") ?: ""
        matchType = intent.getStringExtra("av_match_type") ?: ""
        findViewById<TextView>(R.id.waiting_text).setText(waitingText)
        findViewById<View>(R.id.cancel_button).setOnClickListener { finish() }
        MatchRequests.join(kind, payMode, ::onMatchState)
    }

    /** Opens the call screen for the match the server made, with the extras Router's match call intents carry. */
    private fun openCall(params: CallParams, isCaller: Boolean) {
        val intent = Intent(this, callActivity)
        intent.putExtra("key_chat_call_call_param", params)
        intent.putExtra("key_chat_call_is_caller", isCaller)
        intent.putExtra("pay_mode", payMode)
        intent.putExtra("av_match_type", matchType)
        startActivity(intent)
    }

    private fun onMatchState(data: JsonData?) {
        if (matched || isFinishing || isDestroyed) {
            return
        }
        if (data == null) {
            // Three failed requests in a row end the wait.
            if (++failures >= 3) {
                ToastHelper.getInstance().show(R.string.match_failed_toast)
                finish()
                return
            }
        } else {
            failures = 0
        }
        when (data?.optString("status")) {
            "matched" -> {
                matched = true
                openCall(CallParams.fromJson(data.optJson("callParams")), data.optBoolean("isCaller"))
                finish()
            }
            // Dropped from the queue (e.g. the server restarted): join again.
            "none" -> handler.postDelayed({ MatchRequests.join(kind, payMode, ::onMatchState) }, POLL_MS)
            else -> handler.postDelayed(poll, POLL_MS)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (!matched) {
            MatchRequests.cancel(kind)
        }
        super.onDestroy()
    }

    companion object {
        const val POLL_MS = 2000L
    }
}
