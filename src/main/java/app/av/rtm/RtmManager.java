package app.av.rtm;

import app.av.room.AgoraRoomProxy;
import app.av.room.state.CallState;
import app.av.room.state.ProxyHolder;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;

/**
 * The voice room's Agora side as the room screen joins it: the RTM client (logged in once, at the app's start),
 * the room channel with its listener, and the RTC engine of the proxy it is.
 */
public class RtmManager extends AgoraRoomProxy {

    public RtmClient rtmClient;
    public RtmChannelListener channelListener;
    public RtmChannel channel;

    /** Takes the app's RTM client and becomes the room proxy, as an audience member. */
    public void init() {
        rtmClient = ProxyHolder.instance.getRtmClientHolder().getRtmClient();
        channelListener = getRtmListener();
        initAudience();
        CallState.getInstance().setRoomProxy(this);
    }

    /** Leaves the room's channels; the next room screen joins its channel again. */
    @Override
    public void leaveChannel(String channelId) {
        super.leaveChannel(channelId);
        AgoraRoomProxy.instance.channelJoined = false;
    }
}
