// Stand-in for the NetEase IM SDK's MsgService (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImLink;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/** Message calls, each a call to the IM server. */
public class MsgService {

    /**
     * Sends the message to its session. Taken, it gets the server's id and time and the status success; refused,
     * the status fail and the server's reason.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.sending);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("to", message.getSessionId());
        params.put("sessionType", message.getSessionType().name());
        params.put("type", String.valueOf(message.getType()));
        params.put("content", message.getContent());
        params.put("uuid", message.getUuid());
        InvocationFuture<Void> call = ImLink.post("/im/send", params, data -> {
            message.setServerId(data.getString("id"));
            message.setTime(data.getLong("time"));
            message.setStatus(MsgStatusEnum.success);
            return null;
        });
        return callback -> call.setCallback(new com.netease.nimlib.sdk.RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
                message.setStatus(MsgStatusEnum.fail);
                message.setFailReason(String.valueOf(exception.getMessage()));
                if (exception instanceof ImLink.Refused) {
                    callback.onFailed(((ImLink.Refused) exception).code);
                } else {
                    callback.onException(exception);
                }
            }
        });
    }

    /** Recalls one's own sent message; its receivers are told. */
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", message.getServerId());
        return ImLink.post("/im/recall", params, data -> null);
    }

    /** The session's messages count as read from now on. */
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("session", sessionId);
        ImLink.post("/im/read", params, data -> null).setCallback(null);
    }
}
