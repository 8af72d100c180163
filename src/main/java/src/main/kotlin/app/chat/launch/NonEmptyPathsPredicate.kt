package app.chat.launch

import io.reactivex.functions.Predicate as j

/**
 * Drops empty path arrays so no send is attempted without images.
 */
internal object NonEmptyPathsPredicate : j<Array<String>> {
    override fun test(paths: Array<String>): Boolean {
        return paths.isNotEmpty()
    }
}
