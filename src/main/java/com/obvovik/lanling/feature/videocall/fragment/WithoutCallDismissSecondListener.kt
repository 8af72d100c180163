/*
 * A second click handler that likewise dismisses the given dialog without a call.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View

class WithoutCallDismissSecondListener(private val fragment: VideoCallChallengeWithoutCallDialogFragment) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        fragment.dismiss()
    }
}
