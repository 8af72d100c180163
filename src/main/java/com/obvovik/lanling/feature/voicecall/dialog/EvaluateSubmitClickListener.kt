/*
 * Submits the dialog's evaluation when invoked: it reads the checked reasons, the star rating and
 * the target user from the fragment, enqueues one request to the evaluate endpoint, then reports
 * an analytics event carrying the same score and reasons.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import android.text.TextUtils
import android.view.View
import android.widget.RatingBar
import app.config.ApiUrls
import app.data.UserData
import common.util.ViewUtils
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.normevo.aiyu.R
import com.obvovik.lanling.event.videocall.VideoCallEvaluateSubmitEvent

class EvaluateSubmitClickListener(private val fragment: VideoCallEvaluateDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val selectedEvaluations = fragment.selectedEvaluations
        val user = fragment.arguments?.getSerializable("user") as? User
        // Without a User under "user" in the arguments, nothing is sent or reported and the tap
        // does nothing.
        if (user != null) {
            val from = fragment.arguments?.getString("from") ?: ""
            // toInt truncates fractional stars, so 3.5 is sent as 3; requireView throws if the
            // dialog has no view.
            val rating = fragment.requireView().findViewById<RatingBar>(R.id.rating_bar).rating.toInt()
            // The response is delivered as VideoCallEvaluateSubmitEvent, tagged with the
            // fragment's request tag.
            val request = JsonEventRequest(fragment.requestTag, VideoCallEvaluateSubmitEvent::class.java)
            request.requestData.apply {
                setRequestUrl(ApiUrls.VIDEO_CALL_EVALUATE_URL)
                // Reasons are joined with commas, so [a, b] becomes "a,b"; the analytics event
                // below uses the list's toString instead.
                addQueryData("reason", TextUtils.join(",", selectedEvaluations))
                addQueryData("score", rating)
                addQueryData("fromUserId", UserData.getInstance().uid)
                addQueryData("toUserId", user.uid)
            }
            request.enqueue()
            ViewUtils.report(ViewUtils.createEvent("video_call_evaluation").apply {
                put("score", rating)
                ViewUtils.putParam(this, "reason", selectedEvaluations.toString())
                ViewUtils.putParam(this, "from", from)
            })
        }
    }
}
