/*
 * Click handler, with no controller state, that mutes or restores playback in the current call
 * room held by CallState. An unselected view means mute, with volume 0, and a selected view
 * restores volume 100. The room listener is told of the change only after both volume calls
 * succeed.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import app.av.room.state.CallState

internal object FamilyViewControllerInitBind31 : (View) -> Unit {

    override fun invoke(view: View) {
        val state = CallState.instance
        val selected = view.isSelected
        val mute = !selected
        // the playback volume is applied twice and both calls have to succeed
        val firstHolder = state.roomProxy
        val firstApplied = if (firstHolder != null) {
            val volume = if (mute) 0 else 100
            val engine = firstHolder.rtcEngine
            // A missing room proxy or engine, or any non-zero return from
            // adjustPlaybackSignalVolume, counts as a failure.
            engine != null && engine.adjustPlaybackSignalVolume(volume) == 0
        } else {
            false
        }
        val secondHolder = state.roomProxy
        var secondApplied = false
        if (secondHolder != null) {
            val volume = if (mute) 0 else 100
            val engine = secondHolder.rtcEngine
            secondApplied = engine != null && engine.adjustPlaybackSignalVolume(volume) == 0
        }
        // If either call fails, the listener is not notified. The view's selected state is never
        // changed here.
        if (firstApplied && secondApplied) {
            state.roomListener?.onPlaybackMuteChanged(mute)
        }
    }
}
