// Stand-in for the NetEase IM SDK's MessageBuilder (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/** Makes outgoing messages. */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** A message of the app's own type and content (JSON text) to the session, with a new uuid. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, int type, String content) {
        IMMessage message = new IMMessage();
        message.setUuid(UUID.randomUUID().toString());
        message.setSessionId(sessionId);
        message.setSessionType(sessionType);
        message.setType(type);
        message.setContent(content);
        message.setTime(System.currentTimeMillis());
        return message;
    }
}
