package app.common.audio

import android.media.MediaPlayer

/** Plays chat voice messages, one at a time. */
class VoicePlayManager private constructor() {

    val player = VoicePlayer()

    /** The player of voice messages. */
    class VoicePlayer {
        private var mediaPlayer: MediaPlayer? = null

        /** Plays the voice at [path] (a file or url), stopping the one playing. */
        fun play(path: String) {
            stop()
            mediaPlayer = MediaPlayer().apply {
                try { setDataSource(path) } catch (e: Exception) { release(); throw e }
                setOnCompletionListener { stop() }
                prepareAsync()
                setOnPreparedListener { it.start() }
            }
        }

        /** Stops and releases what is playing; nothing when nothing plays. */
        fun stop() {
            mediaPlayer?.let {
                try {
                    it.stop()
                } catch (e: IllegalStateException) {
                    // not started yet
                }
                it.release()
            }
            mediaPlayer = null
        }
    }

    companion object {
        @JvmStatic
        val instance: VoicePlayManager = VoicePlayManager()
    }
}
