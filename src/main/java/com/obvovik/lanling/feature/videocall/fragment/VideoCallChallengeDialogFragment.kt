/*
 * Shows the challenge invitation dialog and wires its three buttons in onViewCreated:
 * ChallengeContinueCallListener for continue, ChallengeDismissFirstListener for close and
 * ChallengeDismissSecondListener for later. Each listener is given this fragment, and the click
 * handlers call it as a function with the clicked view.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment
import com.normevo.aiyu.R

/** Invites the user to the continuous-video challenge: "continue" opens the challenge page, the others close it. */
class VideoCallChallengeDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, because the dialog framework attaches the returned view itself.
        return inflater.inflate(R.layout.video_call_challenge_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listeners are built anew each time the view is created, each holding this fragment.
        val continueCall = ChallengeContinueCallListener(this)
        val dismissFirst = ChallengeDismissFirstListener(this)
        val dismissSecond = ChallengeDismissSecondListener(this)
        view.findViewById<View>(R.id.video_call_challenge_continue).setOnClickListener { continueCall(it) }
        view.findViewById<View>(R.id.video_call_challenge_close).setOnClickListener { dismissFirst(it) }
        view.findViewById<View>(R.id.video_call_challenge_later).setOnClickListener { dismissSecond(it) }
    }

    companion object {
        const val TAG = "VideoCallChallengeDialogFragment"
    }
}
