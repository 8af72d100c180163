// Stand-in for Agora RTM's RemoteInvitation (io.agora.rtm; not served): a call invitation this client received.
package io.agora.rtm;

public class RemoteInvitation {

    final LocalInvitation local;
    final RtmCallManager receiver;
    private String response = "";

    RemoteInvitation(LocalInvitation local, RtmCallManager receiver) {
        this.local = local;
        this.receiver = receiver;
    }

    public String getCallerId() {
        return local.sender.client.getLoggedInUid();
    }

    public String getContent() {
        return local.getContent();
    }

    public String getChannelId() {
        return local.getChannelId();
    }

    public String getResponse() {
        return response;
    }

    /** The answer handed to the caller when this invitation is accepted or refused. */
    public void setResponse(String response) {
        this.response = response;
    }
}
