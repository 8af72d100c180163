/*
 * Runnable that, when run, builds a system message with the welcome subtype and sends it through
 * RoomMessageSender.
 */
package app.room.control

import app.room.request.RoomMessageSender
import com.obvovik.lanling.feature.room.controller.RoomViewController

class WelcomeMessageTask(val controller: RoomViewController) : Runnable {
    override fun run() {
        val message = RoomMessageSender.create().apply {
            type = "system"
            subtype = "welcome"
        }
        message.send()
    }
}
