/*
 * Click handler that toggles the audio record panel through FamilyViewController's static helper.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

class MediaPanelToggleListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        FamilyViewController.toggleAudioRecordPanel(controller)
    }
}
