/*
 * Runs the granted action when the permission result is true. Otherwise it shows a toast asking
 * the user to check camera or recording permission.
 */
package family.chat.handler

import app.toast.ToastHelper
import io.reactivex.functions.Consumer
import io.reactivex.functions.Action

/**
 * 权限授予消费者
 */
class PermissionGrantConsumer<T>(val onGranted: Action) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        // The cast requires T to be a Boolean at runtime.
        if (t as Boolean) {
            onGranted.run()
        } else {
            ToastHelper.getInstance().show("请检查您的相机或录音权限是否开启", true)
        }
    }
}
