package app.chat.launch

import w0.b.e0.j

/**
 * Drops empty path arrays so no send is attempted without images.
 */
internal object NonEmptyPathsPredicate : j<Array<String>> {
    override fun test(paths: Array<String>): Boolean {
        return paths.isNotEmpty()
    }
}
