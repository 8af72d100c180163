/*
 * Deferred action that shows the evaluation dialog, first attaching the given destroy listener to
 * it.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment

class ShowDialogWithDestroyListenerAction(
    private val dialogFragment: VideoCallEvaluateDialogFragment,
    private val destroyListener: BaseDialogFragment.OnDestroyListener,
    private val supportFragmentManager: FragmentManager
) : () -> Unit {
    override fun invoke() {
        dialogFragment.run {
            // The listener is set before show, so it is already registered when the fragment
            // transaction runs.
            setOnDestroyListener(destroyListener)
            show(supportFragmentManager, VideoCallEvaluateDialogFragment.TAG)
        }
    }
}
