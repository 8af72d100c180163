package app.av.room

/**
 * Carries onNetworkQuality values, but running it has no effect.
 */
internal class NetworkQualityTask(private val txQuality: Int, private val rxQuality: Int, private val uid: Int) : Runnable {
    override fun run() {
        // network quality is not forwarded to the room state
    }
}
