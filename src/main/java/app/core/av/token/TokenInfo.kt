package app.core.av.token

/** The call engine's login token for RTM, as the server hands it out. */
data class TokenInfo(val rtmToken: String) {
    companion object {
        /** No token: the server gave none. */
        @JvmField
        val EMPTY = TokenInfo("")
    }
}
