package app.cache.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.entity.Conversation;
import com.obvovik.base.AppDatabase;
import im.ChatToken;
import in.srain.cube.request.JsonData;

/**
 * The local conversation store: the user's conversations (kept in memory, saved in the database) and the
 * chats whose screens are open right now.
 */
public class ConversationManager {

    public static final ConversationManager instance = new ConversationManager();

    private final Map<String, Conversation> conversations = new HashMap<>();
    /** One entry per open chat screen; a chat opened twice is listed twice. */
    private final List<ChatToken> openChats = new ArrayList<>();
    private boolean loaded;
    private boolean chatting;

    public static ConversationManager getInstance() {
        return instance;
    }

    /** Another user signed in: the conversations are read from the database again, no chat is open. */
    public synchronized void reset() {
        conversations.clear();
        openChats.clear();
        loaded = false;
    }

    private synchronized void loadIfNeeded() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (Conversation c : AppDatabase.getInstance().conversationDao().loadAll()) {
            conversations.put(c.chatId, c);
        }
        countUnread();
    }

    /** The conversation of the chat, or null when the user has none. */
    public synchronized Conversation getConversation(String chatId) {
        loadIfNeeded();
        return conversations.get(chatId);
    }

    /** Every conversation, last changed first. */
    public synchronized List<Conversation> getConversations() {
        loadIfNeeded();
        List<Conversation> list = new ArrayList<>(conversations.values());
        list.sort((a, b) -> Long.compare(b.lastUpdateTime, a.lastUpdateTime));
        return list;
    }

    /** Makes sure the chat has a conversation, creating an empty one-to-one conversation if it has none. */
    public synchronized Conversation ensureConversation(String chatId) {
        Conversation c = getConversation(chatId);
        if (c == null) {
            c = new Conversation();
            c.chatId = chatId;
            c.toUid = chatId;
            c.lastUpdateTime = System.currentTimeMillis();
            save(c);
        }
        return c;
    }

    /** Removes the conversation from memory and the database; false when there was none. */
    public synchronized boolean deleteConversation(String chatId) {
        loadIfNeeded();
        boolean existed = conversations.remove(chatId) != null;
        AppDatabase.getInstance().conversationDao().delete(chatId);
        countUnread();
        return existed;
    }

    /** Loads the conversations if that has not happened yet, then runs the action. */
    public void loadConversationThen(String chatId, Runnable action) {
        ensureConversation(chatId);
        action.run();
    }

    /** Replaces the conversation's extra fields and saves it. */
    public synchronized void updateConversationExt(String chatId, JsonData ext) {
        Conversation c = ensureConversation(chatId);
        c.ext = ext.toString();
        save(c);
    }

    /** Stores the conversation in memory and in the database; the main page's message badge shows the unread total. */
    public synchronized void save(Conversation c) {
        loadIfNeeded();
        conversations.put(c.chatId, c);
        AppDatabase.getInstance().conversationDao().insert(c);
        countUnread();
    }

    /** Hands the unread messages of all conversations to the main page's message badge ("main_chat"). */
    private void countUnread() {
        int unread = 0;
        for (Conversation each : conversations.values()) {
            unread += each.unreadCount;
        }
        app.newtip.NewTipManager.INSTANCE.updateCount("main_chat", unread);
    }

    /** A chat screen opened on this chat: it counts as open until {@link #leaveChat}; its unread count clears. */
    public synchronized void pushConversation(ChatToken chatToken) {
        openChats.add(chatToken);
        // A chat room's chat has no conversation: its rows open the member's card (ChatMessageInteractiveView)
        im.message.conversation.ConversationUnique unique = ChatInfoRepository.getInstance().getChatIdToUnique().get(chatToken.getChatId());
        if (unique != null && "CHATROOM".equals(unique.getType())) {
            return;
        }
        Conversation c = ensureConversation(chatToken.getChatId());
        if (c.unreadCount != 0) {
            c.unreadCount = 0;
            save(c);
            // The conversation list shows the count gone
            updateConversation(c.chatId);
        }
        markRead(c);
    }

    /** Tells the IM server the chat's messages were read. */
    private static void markRead(Conversation c) {
        if (com.netease.nimlib.sdk.ImLink.isLoggedIn()) {
            com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class).clearUnreadCount(
                    c.chatId, "SINGLE".equals(c.type) ? com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P
                            : com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team);
        }
    }

    /**
     * Records a message of the chat in its conversation (made when it has none, of {@code type} when given): it is
     * the conversation's last message; a received one counts as unread unless a screen shows the chat.
     */
    public synchronized void recordMessage(app.im.model.ChatMessage message, String type, boolean received) {
        Conversation c = ensureConversation(message.chatToken.getChatId());
        if (type != null) {
            c.type = type;
        }
        if (!message.chatToken.getUid().isEmpty()) {
            c.toUid = message.chatToken.getUid();
        }
        c.lastMessageId = message.getUuid();
        c.lastUpdateTime = Math.max(c.lastUpdateTime, message.timestamp);
        if (received && isConversationOpen(c.chatId)) {
            markRead(c);
        } else if (received) {
            c.unreadCount++;
            if (message.toEntity().mentioned) {
                // an unread message that mentions the user: the chat shows the count and jumps to them
                c.badgeCount++;
            }
        }
        save(c);
    }

    /** The chat's conversation changed (data from the server): the conversation list shows it again. */
    public void updateConversation(String chatId) {
        com.obvovik.lanling.feature.conversation.data.ConversationListData.getInstance().loadConversations();
    }

    /** A chat screen on this chat closed or moved to another chat. */
    public synchronized void leaveChat(ChatToken chatToken) {
        openChats.remove(chatToken);
    }

    /** Whether a chat screen is open on this chat. */
    public synchronized boolean isConversationOpen(String chatId) {
        return findOpenConversation(chatId) != null;
    }

    /** Whether a chat screen is open on the token's chat. */
    public synchronized boolean hasDuplicateOpenConversation(ChatToken chatToken) {
        return isConversationOpen(chatToken.getChatId());
    }

    /** The token of the open chat screen on this chat, or null. */
    public synchronized ChatToken findOpenConversation(String chatId) {
        for (int i = openChats.size() - 1; i >= 0; i--) {
            if (openChats.get(i).getChatId().equals(chatId)) {
                return openChats.get(i);
            }
        }
        return null;
    }

    /** Whether a chat screen is in the foreground. */
    public synchronized void setChatting(boolean chatting) {
        this.chatting = chatting;
    }

    public synchronized boolean isChatting() {
        return chatting;
    }

    /** Mutes or unmutes the chat's notifications (no disturb) and saves the conversation. */
    public static void setConversationMuted(String chatId, boolean muted) {
        ConversationManager manager = getInstance();
        synchronized (manager) {
            Conversation c = manager.ensureConversation(chatId);
            c.flag = muted ? (c.flag | Conversation.FLAG_NO_DISTURB) : (c.flag & ~Conversation.FLAG_NO_DISTURB);
            manager.save(c);
        }
    }
    /** Turns a chat's last message into what its conversation row shows; null: rows show no last message. */
    public static app.callback.Transform<app.im.model.ChatMessage, app.cache.model.LastContent> lastContentTransform =
            message -> {
                app.cache.model.LastContent content = new app.cache.model.LastContent();
                content.setText(message.payload.getText());
                return content;
            };

    /** Sets the time the conversation sorts by (0 unpins it) and saves it. */
    public synchronized void updateLastUpdateTime(String chatId, long time) {
        Conversation c = ensureConversation(chatId);
        c.lastUpdateTime = time;
        save(c);
    }
}
