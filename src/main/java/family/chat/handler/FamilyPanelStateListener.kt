/*
 * Hides the audio recording UI whenever the chat panel changes state, whatever the new state is,
 * including null.
 */
package family.chat.handler

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import app.ui.panel.ChatPanelCallback
import app.ui.panel.PanelState

/**
 * 面板状态改变 listener
 */
class FamilyPanelStateListener(private val controller: FamilyViewController) : ChatPanelCallback {
    override fun onPanelStateChanged(state: PanelState?) {
        controller.setAudioRecordShown(false)
    }
}
