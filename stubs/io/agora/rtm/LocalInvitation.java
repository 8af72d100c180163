// Stand-in for Agora RTM's LocalInvitation (io.agora.rtm; not served): a call invitation this client sends.
package io.agora.rtm;

public class LocalInvitation {

    private final String calleeId;
    private String content = "";
    private String channelId = "";
    private String response = "";
    final RtmCallManager sender;

    LocalInvitation(RtmCallManager sender, String calleeId) {
        this.sender = sender;
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** The callee's answer to an accepted or refused invitation. */
    public String getResponse() {
        return response;
    }

    void setResponse(String response) {
        this.response = response;
    }
}
