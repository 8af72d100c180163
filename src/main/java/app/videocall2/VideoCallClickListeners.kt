package app.videocall2

import android.view.View
import app.av.room.state.CallManager
import com.obvovik.lanling.R
import common.util.ViewUtils

/** Gift button: reports the click; the gift panel is opened by the gift sheet of the chat screens. */
internal class GiftClickListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        ViewUtils.report(ViewUtils.createEvent("video_call_gift_click").apply { put("toUid", controller.peerUid) })
    }
}

/** Switches between the front and the back camera. */
internal object SwitchCameraClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        CallManager.instance.proxy.rtcEngine?.switchCamera()
    }
}

/** Toggles loudspeaker and earpiece, and shows the route on the button. */
internal class SwitchSpeakerClickListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        if (controller.speakerRoute) {
            controller.setEarpieceRoute()
        } else {
            controller.setSpeakerRoute()
        }
        controller.setSpeakerIcon(controller.speakerRoute)
    }
}

/** Hang-up button of a connected call. */
internal class VoiceCallingHangupListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        VideoCallViewController.showHangupConfirm(controller)
    }
}

/** Cancel button of the caller while the call rings. */
internal class VoiceCallHangupListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        VideoCallViewController.showHangupConfirm(controller)
    }
}

/** Refuse button of the receiver while the call rings. */
internal class VoiceReceiveHangupListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        VideoCallViewController.showHangupConfirm(controller)
    }
}

/** Answer button of the receiver: stops ringing and accepts the call. */
internal class VoiceReceiveAnswerListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        v.isEnabled = false
        controller.stopRingtone()
        CallManager.instance.respond(controller.peerUid, "accept", CallErrorCallback(controller))
    }
}

/** Charge button of the "coins running out" bar: opens the recharge dialog, as the voice call's does, and hides the bar. */
internal class ChargeClickListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        ViewUtils.report(ViewUtils.createEvent("video_call_charge_click").apply { put("from", controller.fromSource) })
        app.charge.ChargeDialog.show(controller.fragmentActivity.supportFragmentManager, "video_call")
        controller.fragmentActivity.findViewById<View>(R.id.charge_layout).visibility = View.GONE
        controller.countdownDisposable?.dispose()
    }
}

/** Beauty button: opens the FaceUnity panel. */
internal class BeautyClickListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        controller.fragmentActivity.findViewById<View>(R.id.face_unity_layout).visibility = View.VISIBLE
    }
}

/** The header above the FaceUnity panel: closes the panel. */
internal class FaceUnityHeaderListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        controller.fragmentActivity.findViewById<View>(R.id.face_unity_layout).visibility = View.GONE
    }
}

/** The small local preview: swaps the local and the remote video. */
internal class LocalVideoClickListener(private val controller: VideoCallViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        controller.setVideoSwapped(!controller.videoSwapped)
    }
}
