// Stand-in for the NetEase IM SDK's IMMessage (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One IM message: its session, sender, time, the app's content (JSON text) and its send status. */
public class IMMessage {
    private String uuid = "";
    private String serverId = "";
    private String sessionId = "";
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private String fromAccount = "";
    private long time;
    private int type;
    private String content = "";
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private String failReason = "";

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    /** The id the server gave the message; empty until it is sent. */
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public SessionTypeEnum getSessionType() { return sessionType; }
    public void setSessionType(SessionTypeEnum sessionType) { this.sessionType = sessionType; }
    public String getFromAccount() { return fromAccount; }
    public void setFromAccount(String fromAccount) { this.fromAccount = fromAccount; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    /** The app's own message type (custom messages). */
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public MsgStatusEnum getStatus() { return status; }
    public void setStatus(MsgStatusEnum status) { this.status = status; }
    /** Why the server refused the message (its message), when it did. */
    public String getFailReason() { return failReason; }
    public void setFailReason(String failReason) { this.failReason = failReason; }
}
