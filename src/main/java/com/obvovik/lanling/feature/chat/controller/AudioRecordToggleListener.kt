/*
 * Toggles the audio-recording panel inside the chat's shared bottom panel. The recording fragment
 * is created lazily, stored on the controller and tagged with the presenter's request tag. Each
 * click then opens the bottom panel on the audio child, switches to it from another child, or
 * closes all panels, depending on the bottom panel's visibility and which child shows.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import android.widget.FrameLayout
import app.main.ui.widget.audio.AudioRecordFragment
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.obvovik.lanling.R
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

internal class AudioRecordToggleListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        // The fragment is created only while controller.emojiPanelController is null, so later
        // clicks reuse it; no transaction is started once the activity is destroyed.
        if (!controller.activity.isDestroyed && controller.emojiPanelController == null) {
            controller.emojiPanelController = AudioRecordFragment.newInstance()

            controller.emojiPanelController!!.audioSource = controller.presenter.requestTag

            val fragmentManager = controller.activity.supportFragmentManager
            fragmentManager.beginTransaction()
                    .add(com.normevo.aiyu.R.id.chat_media_audio_record_layout, controller.emojiPanelController!!)
                    .addToBackStack(null)
                    .commit()
        }

        // Hidden bottom panel: the audio child is made the only visible one before the
        // keyboard-panel utility shows the container.
        if (controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
            val audioMediaPanel = controller.activity.findViewById<FrameLayout>(R.id.chat_media_audio_record_layout)
            controller.showOnlyPanel(audioMediaPanel)
            controller.setEmojiPanelVisible(true)
            KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        } else {
            val audioMediaPanel = controller.activity.findViewById<FrameLayout>(R.id.chat_media_audio_record_layout)
            // The bottom panel is already visible, so a tap switches to audio if another child
            // shows, and a second tap on the same button closes the panels.
            if (controller.isOtherPanelVisible(audioMediaPanel)) {
                //如果打开了其他面板显示当前面板
                controller.showOnlyPanel(audioMediaPanel)
                controller.setEmojiPanelVisible(true)
            } else {
                //如果已经显示当前面板，则隐藏
                controller.closePanels()
            }
        }
    }
}
