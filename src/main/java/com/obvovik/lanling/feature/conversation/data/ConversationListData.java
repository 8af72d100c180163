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

    /**
     * The message tab's rows: the user's conversations (the local ones, then those only the server listed, as
     * one-to-one chats unless their "type" says otherwise), the family entry row when the user has no family chat,
     * the chat room rows and the voice room row, in the rows' sort order.
     */
    public List<chat.list.item.ConversationItem> conversationItems() {
        java.util.Map<String, app.entity.Conversation> byChat = new java.util.LinkedHashMap<>();
        for (app.entity.Conversation c : app.cache.task.ConversationManager.getInstance().getConversations()) {
            byChat.put(c.chatId, c);
        }
        List<chat.list.item.ConversationItem> chatRooms = new ArrayList<>();
        synchronized (conversationList) {
            for (Object entry : conversationList) {
                JsonData json = (JsonData) entry;
                String chatId = json.optString("id");
                if ("CHATROOM".equals(json.optString("type"))) {
                    chatRooms.add(new chat.list.item.ChatRoomItem(json));
                    continue;
                }
                if ("VOICE_ROOM".equals(json.optString("type"))) {
                    chatRooms.add(new chat.list.item.PromotionItem(json));
                    continue;
                }
                app.entity.Conversation c = byChat.get(chatId);
                boolean local = c != null;
                if (!local) {
                    c = new app.entity.Conversation();
                    c.chatId = chatId;
                    c.type = json.optString("type", "SINGLE");
                    c.toUid = json.optString("uid", chatId);
                    c.unreadCount = json.optInt("unreadCount");
                    c.lastUpdateTime = (long) json.optDouble("time", 0);
                }
                // A conversation kept on this device keeps its type, unread count and time; the device stores no name or
                // avatar, so both come from the server
                c.conversationName = json.optString("name");
                c.iconUrl = json.optString("avatar");
                // The server adds the peer's name
                if ("SINGLE".equals(c.type)) {
                    com.obvovik.base.model.User user = app.data.UserManager.UnreadTracker.getUser(c.toUid);
                    if (android.text.TextUtils.isEmpty(user.name)) {
                        user.name = c.conversationName;
                    }
                    if (android.text.TextUtils.isEmpty(user.remark)) {
                        user.remark = user.name;
                    }
                    if (android.text.TextUtils.isEmpty(user.avatar)) {
                        user.avatar = c.iconUrl;
                    }
                }
                if (!local) {
                    byChat.put(chatId, c);
                }
            }
        }
        kotlin.jvm.internal.Ref.BooleanRef familyFound = new kotlin.jvm.internal.Ref.BooleanRef();
        chat.list.update.EntityItemMapper mapper = new chat.list.update.EntityItemMapper(familyFound);
        List<chat.list.item.ConversationItem> items = new ArrayList<>();
        for (app.entity.Conversation c : byChat.values()) {
            chat.list.item.ConversationItem item;
            try {
                item = mapper.apply(c);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (item != null) {
                items.add(item);
            }
        }
        if (!familyFound.element) {
            items.add(new chat.list.item.SeparatorItem());
        }
        items.addAll(chatRooms);
        java.util.Collections.sort(items);
        return items;
    }
}
