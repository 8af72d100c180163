package com.obvovik.lanling.feature.chat.data

import com.obvovik.base.remoteconfig.RemoteConfigClient

/** The chat screen's settings from the remote config: sticker search and the first-chat greeting. */
object ChatInfoData {

    /** The chat settings in force. */
    class Config {
        /** Whether sticker search and the first-chat greeting are on. */
        @JvmField
        var enabled: Boolean = false

        /** Whether stickers are suggested while the input is empty. */
        @JvmField
        var searchWhenInputEmpty: Boolean = false

        /** What the first-chat greeting says. */
        @JvmField
        var greeting: String = ""

        /** Set once the greeting was sent in this run. */
        @JvmField
        var autoChatDone: Boolean = false

        fun showOnEmptyInput(): Boolean = searchWhenInputEmpty
    }

    private val config = Config()

    /** Notes the kind of chat last opened ("single", "family"...), for the events sent from it. */
    class Tracker {
        @Volatile
        var chatType: String = ""
            private set

        fun track(chatType: String) {
            this.chatType = chatType
        }
    }

    private val tracker = Tracker()

    @JvmStatic
    fun tracker(): Tracker = tracker

    /** The chat settings in force: the remote config's "chatConfig" ({enabled, searchWhenInputEmpty, greeting}). */
    @JvmStatic
    fun getConfig(): Config {
        val remote = RemoteConfigClient.getInstance().config.json.optJson("chatConfig")
        config.enabled = remote.optBoolean("enabled", false)
        config.searchWhenInputEmpty = remote.optBoolean("searchWhenInputEmpty", false)
        config.greeting = remote.optString("greeting", "")
        return config
    }

    /** Messages of the all-channel stream waiting to be shown, oldest first. */
    @JvmField
    val messageQueue: java.util.Queue<Any> = java.util.concurrent.ConcurrentLinkedQueue()
}
