package app.chat.notification

import android.view.View
import com.obvovik.lanling.event.chat.ShowMessageNotificationEvent
import com.obvovik.lanling.router.Router

/** A tap on the in-app message bar: the bar goes away and the chat with the sender opens. */
class MessageNotificationClickListener(private val event: ShowMessageNotificationEvent) : View.OnClickListener {
    override fun onClick(v: View) {
        MessageNotificationManager.handler.removeCallbacks(MessageNotificationManager.hideRunnable)
        MessageNotificationManager.hideRunnable.run()
        Router.instance.openChat(event.userId, null, "message_notification")
    }
}
