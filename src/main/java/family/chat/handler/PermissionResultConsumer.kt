/*
 * Handles a permission result. When it is false, it shows a toast and runs onDenied; when it is
 * true, it runs onGranted.
 */
package family.chat.handler

import app.toast.ToastHelper
import io.reactivex.functions.Consumer

/**
 * 权限请求结果：未授予时提示并执行 onDenied，授予时执行 onGranted
 */
class PermissionResultConsumer<T>(val onDenied: Runnable, val onGranted: Runnable) : Consumer<T> {

    override fun accept(o: T) {
        // A null result fails the non-null assertion instead of counting as denied.
        if (!((o as Boolean?)!!)) {
            ToastHelper.getInstance().show("请检查您的相机或录音权限是否开启", true)
            onDenied.run()
        } else {
            onGranted.run()
        }
    }
}
