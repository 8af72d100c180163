/*
 * A Runnable that, when run, posts a SaveMessageTask for its message to Dispatcher.
 */
package app.chat.handler

import app.chat.paging.SaveMessageTask
import platform.core.kit.thread.Dispatcher
import app.im.model.ChatMessage

class MessagePostTask(private val message: ChatMessage) : Runnable {
    override fun run() {
        Dispatcher.post(SaveMessageTask(message))
    }
}
