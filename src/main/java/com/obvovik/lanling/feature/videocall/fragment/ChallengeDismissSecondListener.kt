/*
 * A second click handler that likewise dismisses the given challenge dialog fragment.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View

class ChallengeDismissSecondListener(private val fragment: VideoCallChallengeDialogFragment) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        fragment.dismiss()
    }
}
