// Part of the stand-in for the app's IM server (NetEase's, not available): messages between users, kept in memory.
package apiserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM server's store. A message goes to one user (P2P, its session is the other user) or to a team's members
 * (Team, its session is the team id). Each sent message and each recall is an event with a sequence number;
 * a client fetches the events addressed to it after the last one it has seen. A session's messages from others
 * count as unread for a user until the user reads the session.
 */
public final class ImStore {

    public static final String P2P = "P2P";
    public static final String TEAM = "Team";

    /** One stored message. */
    public static final class Message {
        public String id;
        public String uuid;
        public String from;
        public String to;
        public String sessionType;
        public int type;
        public String content;
        public long time;
        public boolean recalled;
        long seq;

        /** The session the message belongs to as {@code uid} sees it. */
        public String sessionOf(String uid) {
            return TEAM.equals(sessionType) || from.equals(uid) ? to : from;
        }

        Map<String, Object> toJson(String kind) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("kind", kind);
            json.put("id", id);
            json.put("uuid", uuid);
            json.put("from", from);
            json.put("to", to);
            json.put("sessionType", sessionType);
            json.put("type", type);
            json.put("content", content);
            json.put("time", time);
            json.put("recalled", recalled);
            return json;
        }
    }

    /** An event: a message sent or recalled, with the users it goes to. */
    private static final class Event {
        final long seq;
        final String kind;
        final Message message;
        final Set<String> receivers;

        Event(long seq, String kind, Message message, Set<String> receivers) {
            this.seq = seq;
            this.kind = kind;
            this.message = message;
            this.receivers = receivers;
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Set<String>> teams = new HashMap<>();
    /** uid + "|" + session: the sequence number of the newest message the user has read there. */
    private final Map<String, Long> read = new HashMap<>();
    private long seq;

    /** Sets a team's members (e.g. a family's chat); only they send to it and receive its messages. */
    public synchronized void setTeamMembers(String teamId, Collection<String> uids) {
        teams.put(teamId, new LinkedHashSet<>(uids));
    }

    /** Where a team's members come from (ApiServer points it at the families' chats); by default the teams set here. */
    public java.util.function.Function<String, Collection<String>> teamMembers =
            teamId -> teams.getOrDefault(teamId, new LinkedHashSet<>());

    /** Who gets the message: the receiver of a P2P message, the members of a team but the sender. */
    private Set<String> receivers(Message message) {
        Set<String> receivers = new LinkedHashSet<>();
        if (TEAM.equals(message.sessionType)) {
            receivers.addAll(teamMembers.apply(message.to));
            receivers.remove(message.from);
        } else {
            receivers.add(message.to);
        }
        return receivers;
    }

    /** Stores and hands on a message; null when the sender may not send there (a team it isn't in). */
    public synchronized Message send(String from, String to, String sessionType, int type, String content,
                                     String uuid) {
        if (TEAM.equals(sessionType) && !teamMembers.apply(to).contains(from)) {
            return null;
        }
        Message message = new Message();
        message.id = java.util.UUID.randomUUID().toString();
        message.uuid = uuid == null || uuid.isEmpty() ? message.id : uuid;
        message.from = from;
        message.to = to;
        message.sessionType = TEAM.equals(sessionType) ? TEAM : P2P;
        message.type = type;
        message.content = content;
        message.time = Math.max(System.currentTimeMillis(), messages.isEmpty() ? 0 : messages.get(messages.size() - 1).time + 1);
        messages.add(message);
        message.seq = addEvent("message", message);
        if (P2P.equals(message.sessionType)) {
            tipLevelUp(message.from, message.to);
        }
        return message;
    }

    /** The IM type of a data-only message: the app dispatches its "type", shows and counts nothing. */
    public static final int DATA = 2;

    /** Hands {@code to} a data-only message from {@code from}'s chat ({@code data}: its "type" and fields); not kept. */
    public synchronized void push(String from, String to, Map<String, Object> data) {
        Message message = new Message();
        message.id = java.util.UUID.randomUUID().toString();
        message.uuid = message.id;
        message.from = from;
        message.to = to;
        message.sessionType = P2P;
        message.type = DATA;
        message.content = Json.write(data);
        message.time = System.currentTimeMillis();
        events.add(new Event(++seq, "message", message, java.util.Collections.singleton(to)));
        notifyAll();
    }

    /** A pair reaching the second intimacy level or a higher one: each gets the intimacy board tip for the other. */
    private void tipLevelUp(String uid, String peer) {
        Map<String, Object> intimacy = intimacy(uid, peer);
        int level = (Integer) intimacy.get("level");
        if (level >= 2 && (Integer) intimacy.get("totalNum") == LEVELS[level - 1]) {
            for (String[] pair : new String[][] {{uid, peer}, {peer, uid}}) {
                Map<String, Object> tip = new LinkedHashMap<>();
                tip.put("type", "intimacyBoardTip");
                tip.put("uid", pair[1]);
                tip.put("text", "亲密度升到<b>Lv." + level + "</b>，送TA礼物登上亲密榜");
                push(pair[1], pair[0], tip);
            }
        }
    }

    private long addEvent(String kind, Message message) {
        events.add(new Event(++seq, kind, message, receivers(message)));
        notifyAll();
        return seq;
    }

    /** The message with this id, or null. */
    public synchronized Message message(String id) {
        for (Message message : messages) {
            if (message.id.equals(id)) {
                return message;
            }
        }
        return null;
    }

    /** Recalls the sender's own message and tells its receivers; false when it isn't the caller's. */
    public synchronized boolean recall(String caller, String id) {
        Message message = message(id);
        if (message == null || !message.from.equals(caller) || message.recalled) {
            return false;
        }
        message.recalled = true;
        addEvent("recall", message);
        return true;
    }

    /**
     * {"list": the events for {@code uid} after {@code after}, "seq": the last one}; waits up to {@code waitMs}
     * for one when there is none yet.
     */
    public synchronized Map<String, Object> sync(String uid, long after, long waitMs) throws InterruptedException {
        long until = System.currentTimeMillis() + waitMs;
        List<Map<String, Object>> list = new ArrayList<>();
        long last = after;
        while (true) {
            for (Event event : events) {
                if (event.seq > after && event.receivers.contains(uid)) {
                    list.add(event.message.toJson(event.kind));
                }
            }
            last = Math.max(after, seq);
            long left = until - System.currentTimeMillis();
            if (!list.isEmpty() || left <= 0) {
                break;
            }
            wait(left);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        reply.put("seq", last);
        return reply;
    }

    /** The user has read the session up to its newest message. */
    public synchronized void markRead(String uid, String session) {
        read.put(uid + "|" + session, seq);
    }

    /** How many of the session's messages from others the user has not read. */
    public synchronized int unread(String uid, String session) {
        long readSeq = read.getOrDefault(uid + "|" + session, 0L);
        int count = 0;
        for (Message message : messages) {
            if (message.seq > readSeq && !message.from.equals(uid) && !message.recalled && isIn(uid, message)
                    && message.sessionOf(uid).equals(session)) {
                count++;
            }
        }
        return count;
    }

    private boolean isIn(String uid, Message message) {
        return message.from.equals(uid) || receivers(message).contains(uid);
    }

    /** Intimacy levels start at these totals (a total is the number of messages the pair exchanged). */
    private static final int[] LEVELS = {1, 10, 50, 200};

    /** The pair's intimacy: {totalNum: messages exchanged and not recalled, level, ruleTitle, ruleDesc}. */
    public synchronized Map<String, Object> intimacy(String uid, String peer) {
        int total = 0;
        for (Message message : messages) {
            if (!message.recalled && P2P.equals(message.sessionType)
                    && (message.from.equals(uid) && message.to.equals(peer) || message.from.equals(peer) && message.to.equals(uid))) {
                total++;
            }
        }
        int level = 0;
        while (level < LEVELS.length && total >= LEVELS[level]) {
            level++;
        }
        Map<String, Object> intimacy = new LinkedHashMap<>();
        intimacy.put("totalNum", total);
        intimacy.put("level", level);
        intimacy.put("ruleTitle", "亲密度");
        intimacy.put("ruleDesc", "互发一条消息亲密度+1，达到1、10、50、200升一级");
        return intimacy;
    }

    /** The user's conversations, newest first: {id, uid, type, name, avatar, content, time, unreadCount}. */
    public synchronized List<Map<String, Object>> conversations(String uid, Store store) {
        Map<String, Message> lastBySession = new LinkedHashMap<>();
        for (Message message : messages) {
            if (isIn(uid, message)) {
                lastBySession.remove(message.sessionOf(uid));
                lastBySession.put(message.sessionOf(uid), message);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Message> entry : lastBySession.entrySet()) {
            Message last = entry.getValue();
            Map<String, Object> conversation = new LinkedHashMap<>();
            conversation.put("id", entry.getKey());
            conversation.put("uid", entry.getKey());
            conversation.put("type", TEAM.equals(last.sessionType) ? "FAMILY" : "SINGLE");
            Store.Account peer = TEAM.equals(last.sessionType) ? null : store.account(entry.getKey());
            conversation.put("name", peer == null ? "" : peer.name);
            conversation.put("avatar", peer == null ? "" : peer.avatar);
            conversation.put("content", last.recalled ? "" : last.content);
            conversation.put("time", last.time);
            conversation.put("unreadCount", unread(uid, entry.getKey()));
            list.add(0, conversation);
        }
        return list;
    }
}
