package app.chat.handler

import app.chat.paging.SaveMessageTask
import framework.task.Dispatcher
import im.message.ChatMessage

class MessagePostTask(private val message: ChatMessage) : Runnable {
    override fun run() {
        // Only schedules SaveMessageTask on Dispatcher; saving happens when that task runs.
        Dispatcher.post(SaveMessageTask(message))
    }
}
