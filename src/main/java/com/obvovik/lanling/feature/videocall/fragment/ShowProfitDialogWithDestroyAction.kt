/*
 * Deferred action that shows the profit bottom dialog under its TAG. It registers the destroy
 * listener first, so the listener is set before the dialog is shown.
 */
package com.obvovik.lanling.feature.videocall.fragment

import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment.OnDestroyListener

class ShowProfitDialogWithDestroyAction(
    private val fragment: VideoCallProfitBottomDialogFragment,
    private val destroyListener: OnDestroyListener,
    private val supportFragmentManager: FragmentManager
) : Function0<Unit> {
    override fun invoke() {
        fragment.setOnDestroyListener(destroyListener)
        fragment.show(supportFragmentManager, VideoCallProfitBottomDialogFragment.TAG)
    }
}
