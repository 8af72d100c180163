package app.chat.listener

import app.toast.ToastHelper
import io.reactivex.functions.Consumer

/** The answer to a camera and microphone request: [onAccept] when granted, else a toast and [onDeny]. */
class PermissionDeniedConsumer(private val onDeny: Runnable, private val onAccept: Runnable) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            onAccept.run()
        } else {
            ToastHelper.getInstance().show("请检查您的相机或录音权限是否开启", true)
            onDeny.run()
        }
    }
}
