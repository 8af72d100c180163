/*
 * Receives a permission result as a Boolean; when it is true, the presenter is first asked for a
 * location, and the result is reported to it either way.
 */
package app.register.ui

import io.reactivex.functions.Consumer

class PermissionResultConsumer(val host: RegisterPresenter) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(result: Any) {
        val isPermissionOpen = result as Boolean
        if (isPermissionOpen) {
            host.requestLocation()
        }
        host.updateLocationPermission(isPermissionOpen)
    }
}
