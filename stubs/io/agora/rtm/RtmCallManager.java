// Stand-in for Agora RTM's RtmCallManager (io.agora.rtm; not served): call invitations between the RTM clients of this process.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends, accepts, refuses and cancels call invitations. An invitation reaches every call manager whose client is
 * logged in as the callee in this process; it fails at once with {@link #ERR_PEER_OFFLINE} when none is.
 */
public class RtmCallManager {

    /** The invitation's callee is not logged in. */
    public static final int ERR_PEER_OFFLINE = 1;
    /** This client is not logged in. */
    public static final int ERR_NOT_LOGGEDIN = 4;

    /**
     * Managers are found through this static list, so an invitation reaches only clients in this
     * same process, whereas the Agora SDK routes invitations through its servers to the callee on
     * any device.
     */
    private static final List<RtmCallManager> managers = new ArrayList<>();

    final RtmClient client;
    private RtmCallEventListener listener;
    /** The invitations sent and not yet answered, with what each callee received. */
    private final List<RemoteInvitation> pending = new ArrayList<>();

    RtmCallManager(RtmClient client) {
        this.client = client;
        synchronized (managers) {
            managers.add(this);
        }
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(this, calleeId);
    }

    /** Rings every client logged in as the callee. */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (client.getLoggedInUid() == null) {
            fail(callback, ERR_NOT_LOGGEDIN, "not logged in");
            if (listener != null) {
                listener.onLocalInvitationFailure(invitation, ERR_NOT_LOGGEDIN);
            }
            return;
        }
        List<RemoteInvitation> received = new ArrayList<>();
        synchronized (managers) {
            for (RtmCallManager manager : managers) {
                if (invitation.getCalleeId().equals(manager.client.getLoggedInUid())) {
                    received.add(new RemoteInvitation(invitation, manager));
                }
            }
        }
        if (received.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            if (listener != null) {
                listener.onLocalInvitationFailure(invitation, ERR_PEER_OFFLINE);
            }
            return;
        }
        synchronized (pending) {
            pending.addAll(received);
        }
        // The callback and every listener event below fire on the calling thread before this
        // method returns, whereas the SDK reports them later, asynchronously, from its own thread.
        if (callback != null) {
            callback.onSuccess(null);
        }
        if (listener != null) {
            listener.onLocalInvitationReceivedByPeer(invitation);
        }
        for (RemoteInvitation remote : received) {
            if (remote.receiver.listener != null) {
                remote.receiver.listener.onRemoteInvitationReceived(remote);
            }
        }
    }

    /** Takes the invitation back; its callees are told. */
    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        List<RemoteInvitation> cancelled = takePending(invitation);
        if (callback != null) {
            callback.onSuccess(null);
        }
        if (!cancelled.isEmpty() && listener != null) {
            listener.onLocalInvitationCanceled(invitation);
        }
        for (RemoteInvitation remote : cancelled) {
            if (remote.receiver.listener != null) {
                remote.receiver.listener.onRemoteInvitationCanceled(remote);
            }
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, true, callback);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, false, callback);
    }

    /** Answers the invitation for its caller; the invitation's other callees see it cancelled. */
    private void answer(RemoteInvitation invitation, boolean accept, ResultCallback<Void> callback) {
        RtmCallManager caller = invitation.local.sender;
        List<RemoteInvitation> open = caller.takePending(invitation.local);
        if (!open.remove(invitation)) {
            fail(callback, 3, "invitation no longer open");
            return;
        }
        invitation.local.setResponse(invitation.getResponse());
        if (callback != null) {
            callback.onSuccess(null);
        }
        if (listener != null) {
            if (accept) {
                listener.onRemoteInvitationAccepted(invitation);
            } else {
                listener.onRemoteInvitationRefused(invitation);
            }
        }
        if (caller.listener != null) {
            if (accept) {
                caller.listener.onLocalInvitationAccepted(invitation.local, invitation.getResponse());
            } else {
                caller.listener.onLocalInvitationRefused(invitation.local, invitation.getResponse());
            }
        }
        for (RemoteInvitation other : open) {
            if (other.receiver.listener != null) {
                other.receiver.listener.onRemoteInvitationCanceled(other);
            }
        }
    }

    private List<RemoteInvitation> takePending(LocalInvitation invitation) {
        List<RemoteInvitation> taken = new ArrayList<>();
        synchronized (pending) {
            for (RemoteInvitation remote : new ArrayList<>(pending)) {
                if (remote.local == invitation) {
                    pending.remove(remote);
                    taken.add(remote);
                }
            }
        }
        return taken;
    }

    private static void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
