/*
 * Runs the granted action when the permission result is true. Otherwise it only shows a toast
 * asking the user to check camera or recording permission.
 */
package family.chat.handler

import app.toast.ToastHelper
import io.reactivex.functions.Consumer
import io.reactivex.functions.Action

/**
 * 录音权限请求后的处理
 */
class RecordPermissionConsumer<T>(val onGranted: Action) : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(o: T) {
        if (o as Boolean) {
            onGranted.run()
        } else {
            ToastHelper.getInstance().show("请检查您的相机或录音权限是否开启", true)
        }
    }
}
