/*
 * Calls trackLoginClick("oneclick_cellphone") only for event type 3; it ignores all other types,
 * and the code and message.
 */
package app.login.onekey

import d.m.a.g.a

object OneKeyEventListener : a {

    override fun a(type: Int, code: Int, message: String?) {
        when (type) {
            3 -> {
                LoginEventReceiver.apply {
                    trackLoginClick("oneclick_cellphone")
                }
            }
        }
    }

}
