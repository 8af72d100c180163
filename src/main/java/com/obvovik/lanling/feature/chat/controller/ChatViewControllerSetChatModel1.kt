/*
 * Action run when a chat model is set: it pushes the chat token to ConversationManager, dismisses
 * the voice call notification and tracks a "single" chat event.
 */
package com.obvovik.lanling.feature.chat.controller

import app.cache.task.ConversationManager
import app.chat.intent.ChatIntentModel
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.voicecall.util.VoiceCallNotificationUtils

class ChatViewControllerSetChatModel1(private val chatIntentModel: ChatIntentModel) : () -> Unit {
    override fun invoke() {
        ConversationManager.instance.pushConversation(chatIntentModel.chatToken)
        VoiceCallNotificationUtils.instance.dismiss()
        ChatInfoData.tracker().track("single")
    }
}
