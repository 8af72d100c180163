/*
 * Lets only non-empty path arrays through, so an empty image selection is never sent.
 */
package app.chat.launch

import io.reactivex.functions.Predicate

internal object NonEmptyPathsPredicate : Predicate<Array<String>> {
    override fun test(paths: Array<String>): Boolean {
        return paths.isNotEmpty()
    }
}
