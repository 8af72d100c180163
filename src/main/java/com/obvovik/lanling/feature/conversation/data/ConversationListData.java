package com.obvovik.lanling.feature.conversation.data;

import app.config.ApiUrls;
import com.obvovik.lanling.event.conversation.ConversationListUpdateEvent;
import com.obvovik.net.request.RequestWithJsonDataReturn;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;

/**
 * The message tab's conversation list: the signed-in user's conversations mixed with the server's entries, as the
 * API server lists them (newest first). {@link #requestMixList()} fetches it; each change is announced with a
 * {@link ConversationListUpdateEvent}.
 */
public class ConversationListData {

    private static final ConversationListData instance = new ConversationListData();

    /** The user closed the "allow background start" reminder row. */
    public static boolean suppressBgStartRemind;
    /** The user closed the "turn on notifications" reminder row. */
    public static boolean suppressVideoNotification;

    /** The conversations, each as the server sent it (id, type, name, avatar, last message, unread count). */
    public final List<Object> conversationList = new ArrayList<>();

    public static ConversationListData getInstance() {
        return instance;
    }

    /** Asks the server for the conversation list and replaces the one held here. */
    public void requestMixList() {
        RequestWithJsonDataReturn<JsonData> request = new RequestWithJsonDataReturn<>();
        request.getRequestData().setRequestUrl(ApiUrls.CONVERSATION_MIX_LIST);
        request.setRequestHandler(new RequestJsonHandler() {
            @Override
            public JsonData processOriginData(JsonData originData) {
                return originData;
            }

            @Override
            public void onRequestFinish(JsonData data) {
                List<JsonData> list = data.optJson("data").optJson("list").toArrayList();
                synchronized (conversationList) {
                    conversationList.clear();
                    conversationList.addAll(list);
                }
                new ConversationListUpdateEvent().post();
            }

            @Override
            public void onRequestFail(FailData failData) {
                new ConversationListUpdateEvent().post();
            }
        }).enqueue();
    }

    /** Shows the conversations held here again (after the chat service's state changed). */
    public void loadConversations() {
        new ConversationListUpdateEvent().post();
    }
}
