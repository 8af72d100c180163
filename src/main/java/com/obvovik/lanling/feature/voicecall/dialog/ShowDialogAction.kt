/*
 * Deferred action that shows the evaluation dialog under its TAG in the given fragment manager
 * when invoked.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import androidx.fragment.app.FragmentManager

class ShowDialogAction(
    private val dialogFragment: VideoCallEvaluateDialogFragment,
    private val supportFragmentManager: FragmentManager
) : () -> Unit {
    override fun invoke() {
        dialogFragment.show(supportFragmentManager, VideoCallEvaluateDialogFragment.TAG)
    }
}
