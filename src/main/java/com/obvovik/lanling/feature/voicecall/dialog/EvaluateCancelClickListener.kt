/*
 * Closes the evaluation dialog without submitting anything when the bound view is tapped.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import android.view.View

class EvaluateCancelClickListener(private val fragment: VideoCallEvaluateDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.dismiss()
    }
}
