/*
 * A failure listener holding the login Callback: code 1000 does nothing, and any other code sends
 * an error to the callback.
 */
package app.login.onekey

import app.callback.Callback
import d.m.a.g.h

class OneKeyLoginFailListener(private val callback: Callback) : h {

    override fun a(code: Int, result: String) {
        LoginEventReceiver.apply {
            when (code) {
                1000 -> return@apply
                else -> {
                    callback.onError(Exception("can't one key login"))
                }
            }
        }
    }
}
