package com.obvovik.lanling.feature.family.fragment.speaker

import android.view.View
import app.family.speaker.SpeakerBottomDialogFragment

/** Selects the world speaker in the speaker sheet. */
class WorldSpeakerClickListener(private val fragment: SpeakerBottomDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.selectSpeaker("worldSpeaker")
    }
}
