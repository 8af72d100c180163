/*
 * Action for a given chat intent that runs three steps in order. It pushes the chat token to
 * ConversationManager, dismisses the voice call notification, and records a "family" event with
 * the chat info tracker.
 */
package com.obvovik.lanling.feature.family.controller

import app.cache.task.ConversationManager
import app.chat.intent.ChatIntentModel
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.voicecall.util.VoiceCallNotificationUtils

internal class FamilyViewControllerSetChatModel1(private val chatIntentModel: ChatIntentModel) : () -> Unit {

    override fun invoke() {
        ConversationManager.instance.pushConversation(chatIntentModel.chatToken)
        VoiceCallNotificationUtils.instance.dismiss()
        ChatInfoData.tracker().track("family")
    }
}
