/*
 * Stateless Rx mapper that returns the String form of each CharSequence.
 */
package family.chat.handler

import io.reactivex.functions.Function

/**
 * 将 CharSequence 转为 String
 */
object ToStringMapper : Function<CharSequence, String> {

    override fun apply(uuid: CharSequence): String {
        return uuid.toString()
    }
}
