/*
 * Click handler that dismisses the dialog without a call that it was built with.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View

class WithoutCallDismissFirstListener(private val fragment: VideoCallChallengeWithoutCallDialogFragment) : Function1<View, Unit> {
    override operator fun invoke(dismiss: View) {
        fragment.dismiss()
    }
}
