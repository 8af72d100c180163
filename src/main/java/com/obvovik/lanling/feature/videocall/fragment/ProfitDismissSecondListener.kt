/*
 * A second click handler that likewise dismisses the given profit bottom dialog fragment.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View

class ProfitDismissSecondListener(private val fragment: VideoCallProfitBottomDialogFragment) : Function1<View, Unit> {
    override operator fun invoke(dismiss: View) {
        fragment.dismiss()
    }
}
