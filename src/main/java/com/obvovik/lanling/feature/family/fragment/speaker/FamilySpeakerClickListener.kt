package com.obvovik.lanling.feature.family.fragment.speaker

import android.view.View
import app.family.speaker.SpeakerBottomDialogFragment

/** Selects the family speaker in the speaker sheet. */
class FamilySpeakerClickListener(private val fragment: SpeakerBottomDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.selectSpeaker("familySpeaker")
    }
}
