package app.chat.notification

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * The in-app message bar: the content layout of the activity it is shown on, the bar itself, and the timer that
 * takes it away again (MainEventHandler shows it for 2 s per message).
 */
object MessageNotificationManager {
    /** The layout the bar was added to. */
    var layoutRef: WeakReference<ViewGroup>? = null
    /** The bar on show, if any. */
    var notificationViewRef: WeakReference<View>? = null

    val handler = Handler(Looper.getMainLooper())

    /** Makes the bar's text from a message (ChatMessageHandler sets it on first use). */
    var contentProvider: app.callback.Transform<app.im.model.ChatMessage, app.cache.model.LastContent>? = null

    /** Takes the bar on show away. */
    val hideRunnable = Runnable {
        removeNotificationView(notificationViewRef?.get())
        notificationViewRef = null
    }

    /** The activity's content layout, where the bar is laid over the page. */
    fun getRootLayout(activity: Activity): ViewGroup? {
        return activity.window?.decorView?.findViewById(android.R.id.content)
    }

    /** Removes the bar from the layout it is in. */
    fun removeNotificationView(view: View?) {
        view ?: return
        view.clearAnimation()
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
