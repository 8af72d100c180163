/*
 * Click handler that opens the report dialog for the current call partner, tagged with the
 * voice_match source.
 */
package com.obvovik.lanling.feature.voicematch.controller

import android.view.View
import app.voicematch.ReportDialog
import app.voicematch.controller.VoiceMatchCallViewController

class ReportHandler(private val controller: VoiceMatchCallViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        // Without a partner uid the click does nothing.
        controller.targetUid?.let { uid ->
            ReportDialog.show(
                controller.activity.supportFragmentManager,
                uid,
                "voice_match"
            )
        }
    }
}
