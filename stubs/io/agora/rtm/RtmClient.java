// Stand-in for Agora RTM's RtmClient (io.agora.rtm; not served): login state kept in memory, no server.
package io.agora.rtm;

public class RtmClient {

    /** The uids logged in on any client of this process, the peers that count as online. */
    private static final java.util.Set<String> onlineUids = new java.util.HashSet<>();

    private String loggedInUid;
    private RtmCallManager callManager;

    /** Logs {@code uid} in; a missing token or uid fails. */
    public void login(String token, String uid, ResultCallback<Void> callback) {
        if (token == null || token.isEmpty() || uid == null || uid.isEmpty()) {
            if (callback != null) {
                callback.onFailure(new ErrorInfo(1, "invalid token or uid"));
            }
            return;
        }
        synchronized (onlineUids) {
            if (loggedInUid != null) {
                onlineUids.remove(loggedInUid);
            }
            onlineUids.add(uid);
        }
        loggedInUid = uid;
        // Invitations to the uid reach this client from now on.
        getRtmCallManager();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        if (loggedInUid != null) {
            synchronized (onlineUids) {
                onlineUids.remove(loggedInUid);
            }
        }
        loggedInUid = null;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The uid logged in, or null. */
    public String getLoggedInUid() {
        return loggedInUid;
    }

    /** This client's call invitations. */
    public synchronized RtmCallManager getRtmCallManager() {
        if (callManager == null) {
            callManager = new RtmCallManager(this);
        }
        return callManager;
    }

    /** A handle on channel {@code channelId}, reporting to {@code listener} once joined. */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtmChannel(this, channelId, listener);
    }

    /** A new empty text message. */
    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /** A new text message holding {@code text}. */
    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    /**
     * Whether each of {@code peerIds} is online, that is logged in on an RTM client of this process. Fails when
     * this client is not logged in.
     */
    public void queryPeersOnlineStatus(java.util.Set<String> peerIds,
            ResultCallback<java.util.Map<String, Boolean>> callback) {
        if (loggedInUid == null) {
            if (callback != null) {
                callback.onFailure(new ErrorInfo(2, "not logged in"));
            }
            return;
        }
        java.util.Map<String, Boolean> result = new java.util.HashMap<>();
        synchronized (onlineUids) {
            for (String peerId : peerIds) {
                result.put(peerId, onlineUids.contains(peerId));
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
