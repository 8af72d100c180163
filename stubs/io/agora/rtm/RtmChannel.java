// Stand-in for Agora RTM's RtmChannel (io.agora.rtm; not served): channels kept in memory, in this process.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One client's handle on a named channel. Channels live in memory: a message sent on a joined channel reaches the
 * listeners of the other handles joined to the same channel name; joins and leaves update their member counts.
 */
public class RtmChannel {

    private static final Map<String, List<RtmChannel>> joined = new HashMap<>();

    private final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;
    private boolean isJoined;
    private boolean released;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    private RtmChannelMember self() {
        return new RtmChannelMember(client.getLoggedInUid(), id);
    }

    private static List<RtmChannel> others(String id, RtmChannel except) {
        List<RtmChannel> result = new ArrayList<>();
        synchronized (joined) {
            List<RtmChannel> members = joined.get(id);
            if (members != null) {
                for (RtmChannel c : members) {
                    if (c != except) {
                        result.add(c);
                    }
                }
            }
        }
        return result;
    }

    private static int count(String id) {
        synchronized (joined) {
            List<RtmChannel> members = joined.get(id);
            return members == null ? 0 : members.size();
        }
    }

    /** Joins the channel; fails when the handle was released or its client is not logged in. */
    public void join(ResultCallback<Void> callback) {
        if (released || client.getLoggedInUid() == null) {
            if (callback != null) {
                callback.onFailure(new ErrorInfo(2, released ? "channel released" : "not logged in"));
            }
            return;
        }
        if (!isJoined) {
            synchronized (joined) {
                List<RtmChannel> members = joined.get(id);
                if (members == null) {
                    members = new ArrayList<>();
                    joined.put(id, members);
                }
                members.add(this);
            }
            isJoined = true;
            for (RtmChannel other : others(id, this)) {
                if (other.listener != null) {
                    other.listener.onMemberJoined(self());
                    other.listener.onMemberCountUpdated(count(id));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
        if (listener != null) {
            listener.onMemberCountUpdated(count(id));
        }
    }

    /** Leaves the channel; the other members are told. */
    public void leave(ResultCallback<Void> callback) {
        if (isJoined) {
            synchronized (joined) {
                List<RtmChannel> members = joined.get(id);
                if (members != null) {
                    members.remove(this);
                    if (members.isEmpty()) {
                        joined.remove(id);
                    }
                }
            }
            isJoined = false;
            for (RtmChannel other : others(id, this)) {
                if (other.listener != null) {
                    other.listener.onMemberLeft(self());
                    other.listener.onMemberCountUpdated(count(id));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Sends the message to the channel's other members; fails when this handle has not joined. */
    public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        if (!isJoined || message == null) {
            if (callback != null) {
                callback.onFailure(new ErrorInfo(3, message == null ? "no message" : "channel not joined"));
            }
            return;
        }
        for (RtmChannel other : others(id, this)) {
            if (other.listener != null) {
                other.listener.onMessageReceived(message, self());
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Sends the message with the default options. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        sendMessage(message, new SendMessageOptions(), callback);
    }

    /** Drops the handle; a joined handle leaves first. */
    public void release() {
        if (isJoined) {
            leave(null);
        }
        released = true;
    }
}
