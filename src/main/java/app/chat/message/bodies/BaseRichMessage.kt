/*
 * Common abstract parent of the rich chat bodies, adding nothing to UserMessage.
 */
package app.chat.message.bodies

import app.im.model.ChatMessage

abstract class BaseRichMessage(message: ChatMessage) : UserMessage(message)
