package im.request

import app.im.model.ChatMessage

/** A message on its way out: stored and shown as pending until the IM server takes it; [isResend] for a retry. */
class PendingMessageRequest(val pendingMessage: ChatMessage, val isResend: Boolean)
