package app.av.room.state

import io.agora.rtm.RtmClient

/** Holds the RTM client the calls signal through and the login to retry when it failed. */
class RtmClientHolder {
    var rtmClient: RtmClient? = RtmClient()
    var retryLogin: Runnable? = null

    /** The voice room proxy using the client, while a room is entered. */
    var proxy: app.av.room.AgoraRoomProxy? = null
}
