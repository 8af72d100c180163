/*
 * Reacts to status reports from the face-tracking renderer on the receiver side. The first time
 * status 1024 comes with a count of at least 1, it swaps the face image for a countdown and starts
 * a four-second countdown. It then posts the smile-detected request with the caller's uid and
 * channel id. Work moves to the UI thread, and faceDetectDone keeps this to once per controller.
 */
package app.videocall2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import app.config.ApiUrls
import platform.core.kit.thread.Dispatcher
import common.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

internal class FaceTrackListener(private val controller: VideoCallViewController) : d.q.a.d_2.i {
    override fun a(status: Int, count: Int) {
        if (status == 1024) {
            Dispatcher.runOnUiThread(Runnable {
                // The check and the flag are both handled on the UI thread; callers never start
                // the countdown.
                if (!controller.isCaller && !controller.faceDetectDone && count >= 1) {
                    ViewUtils.report(ViewUtils.createEvent("video_call_smile_detected_show"))
                    controller.faceDetectDone = true
                    controller.fragmentActivity.findViewById<ImageView>(R.id.face_detect_image).visibility = View.GONE
                    controller.fragmentActivity.findViewById<TextView>(R.id.face_detect_count_down).visibility = View.VISIBLE
                    controller.fragmentActivity.findViewById<TextView>(R.id.face_detect_tips).text = "请微笑面对镜头3s钟，给对方留下一个好印象"
                    controller.faceDetectDisposable?.dispose()
                    // Emits 1, 2, 3 and 4 at 0, 1, 2 and 3 seconds, then completes into
                    // FaceDetectCompleteAction; the subscription is kept in hangupDisposable.
                    controller.hangupDisposable = Observable.intervalRange(1L, 4L, 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FaceDetectCountDownConsumer(controller), FaceDetectErrorConsumer, FaceDetectCompleteAction(controller))

                    // Without call params, the countdown still runs but nothing is posted.
                    controller.callParams?.let { params ->
                        val userId = params.fromUser.uid
                        val channelId = params.channelId
                        JsonEventRequest(Any(), NoReceiverJsonEvent::class.java).apply {
                            with(requestData) {
                                setRequestUrl(ApiUrls.VIDEO_CALL_SMILE_DETECTED)
                                addPostData("otherUid", userId)
                                addPostData("channelId", channelId)
                            }
                            enqueue()
                        }
                    }
                }
            })
        }
    }
}
