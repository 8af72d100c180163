package app.av.room.state

import d.q.a.d_2

/** Holds the call engine's shared parts: the RTM client holder and the FaceUnity renderer. */
class ProxyHolder {

    val rtmClientHolder: RtmClientHolder = RtmClientHolder()

    /** The uids of the calls under way. */
    fun getCallingSet(): MutableSet<String> = CallManager.instance.proxy.callingIdSet()

    fun getFaceUnityRenderer(): d_2? = faceUnityRenderer

    companion object {
        @JvmField
        val instance = ProxyHolder()

        @JvmStatic
        fun getInstance(): ProxyHolder = instance

        /** The beauty renderer, when FaceUnity is set up. */
        var faceUnityRenderer: d_2? = null
    }

    /** The voice room screen listening to the room's proxy; cleared when the room is left. */
    var listener: com.app.voice.callback.RoomEventListener? = null
}
