/*
 * Deferred action that, when invoked, shows the profit bottom dialog in the given fragment manager
 * under its TAG.
 */
package com.obvovik.lanling.feature.videocall.fragment

import androidx.fragment.app.FragmentManager

class ShowProfitDialogAction(
    private val fragment: VideoCallProfitBottomDialogFragment,
    private val supportFragmentManager: FragmentManager
) : Function0<Unit> {
    override fun invoke() {
        fragment.show(supportFragmentManager, VideoCallProfitBottomDialogFragment.TAG)
    }
}
