/*
 * Click handler for the continue-call button of the dialog without a call. It opens
 * VideoCallContinueCallActivity from the fragment's host activity with the from=push extra.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.content.Intent
import android.view.View
import com.obvovik.lanling.feature.videocall.activity.VideoCallContinueCallActivity

class WithoutCallContinueCallListener(private val fragment: VideoCallChallengeWithoutCallDialogFragment) : Function1<View, Unit> {
    override operator fun invoke(continueCall: View) {
        // Returns early, with no launch, when the fragment has no activity.
        val activity = fragment.activity ?: return
        val intent = Intent(activity, VideoCallContinueCallActivity::class.java).apply {
            putExtra("from", "push")
        }
        activity?.startActivity(intent)
    }
}
