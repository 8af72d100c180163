// Stand-in for the NetEase IM SDK's MsgServiceObserve (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImLink;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells registered observers of the messages the server hands on and of recalled messages, on the main thread. */
public class MsgServiceObserve {

    private final List<Observer<List<IMMessage>>> receivers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> revokers = new CopyOnWriteArrayList<>();

    public MsgServiceObserve() {
        ImLink.listener = this::onServerEvent;
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receivers.remove(observer);
        if (register) {
            receivers.add(observer);
        }
    }

    /** Told of each message its sender recalled. */
    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        revokers.remove(observer);
        if (register) {
            revokers.add(observer);
        }
    }

    private void onServerEvent(JSONObject event) {
        IMMessage message = new IMMessage();
        message.setUuid(event.optString("uuid"));
        message.setServerId(event.optString("id"));
        message.setFromAccount(event.optString("from"));
        boolean team = SessionTypeEnum.Team.name().equals(event.optString("sessionType"));
        message.setSessionType(team ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        // A one-to-one message's session is, for its receiver, the sender
        message.setSessionId(team ? event.optString("to") : event.optString("from"));
        message.setType(event.optInt("type"));
        message.setContent(event.optString("content"));
        message.setTime(event.optLong("time"));
        message.setStatus(MsgStatusEnum.success);
        if ("recall".equals(event.optString("kind"))) {
            for (Observer<IMMessage> observer : revokers) {
                observer.onEvent(message);
            }
        } else {
            for (Observer<List<IMMessage>> observer : receivers) {
                observer.onEvent(Collections.singletonList(message));
            }
        }
    }
}
