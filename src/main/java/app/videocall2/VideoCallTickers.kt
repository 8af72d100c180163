package app.videocall2

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.config.ApiUrls
import app.data.UserManager.UnreadTracker
import app.image.ImageLoader
import app.image.ImageLoadParam.ImageLoadParamBuilder
import app.toast.ToastHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R as AppR
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** Each second of the delayed hang-up confirm: the confirm button counts down. */
internal class DelayConfirmTickConsumer(private val button: Button?) : Consumer<Long> {
    override fun accept(tick: Long) {
        button?.text = button?.context?.getString(AppR.string.action_delay_confirm_count_down, 4 - tick)
    }
}

internal object DelayConfirmErrorConsumer : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        err.printStackTrace()
    }
}

/** The delay is over: the confirm button can be pressed. */
internal class DelayConfirmCompleteAction(private val button: Button?) : Action {
    override fun run() {
        button?.setText(AppR.string.action_confirm)
        button?.isEnabled = true
    }
}

/** Each minute of a connected call the caller asks the server whether the call's order is still paid. */
internal class MinuteTickConsumer(private val controller: VideoCallViewController) : Consumer<Long> {
    override fun accept(minute: Long) {
        val request = JsonEventRequest(controller.lock, CheckOrderStatusEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.VIDEO_CALL_CHECK_ORDER_STATUS)
        request.requestData.addPostData("anotherUid", controller.peerUid)
        request.enqueue()
    }
}

/** Four seconds after the face check showed without a face found: a tip asks the receiver to face the camera. */
internal class FaceDetectTimerConsumer(private val controller: VideoCallViewController) : Consumer<Long> {
    override fun accept(tick: Long) {
        if (!controller.faceDetectDone) {
            controller.fragmentActivity.findViewById<TextView>(R.id.face_detect_tips).text =
                controller.faceDetectTips[(System.currentTimeMillis() % controller.faceDetectTips.size).toInt()]
        }
    }
}

/** Each second of the smile countdown: shows the seconds left. */
internal class FaceDetectCountDownConsumer(private val controller: VideoCallViewController) : Consumer<Long> {
    override fun accept(tick: Long) {
        controller.fragmentActivity.findViewById<TextView>(R.id.face_detect_count_down).text = (4 - tick).toString()
    }
}

internal object FaceDetectErrorConsumer : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        err.printStackTrace()
    }
}

/** The smile countdown ended: the face check is passed and its layout goes away. */
internal class FaceDetectCompleteAction(private val controller: VideoCallViewController) : Action {
    override fun run() {
        controller.fragmentActivity.findViewById<View>(R.id.face_detect_layout).visibility = View.GONE
        ToastHelper.getInstance().show(controller.faceDetectTips[2], true)
    }
}

/** The notification-permission tip: opens the app's notification settings. */
internal object NotificationTipDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = (dialog as androidx.appcompat.app.AlertDialog).context
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/** Looks the peer up (off the main thread), so the call screen can show who is calling. */
internal class PeerRequestAction(private val peerId: String?) : Action {
    override fun run() {
        UnreadTracker.getUser(peerId)
    }
}

/** Shows the peer's name and avatar. */
internal class PeerRequestCompleteAction(
    private val controller: VideoCallViewController,
    private val peerId: String?
) : Action {
    override fun run() {
        val user = UnreadTracker.getUser(peerId)
        controller.fragmentActivity.findViewById<TextView>(R.id.user_name)?.text = user.name
        controller.fragmentActivity.findViewById<SimpleDraweeView>(R.id.user_avatar)?.let {
            ImageLoader.load(it, ImageLoadParamBuilder().setUrl(user.avatar).setWidth(72).setHeight(72).build())
        }
    }
}
