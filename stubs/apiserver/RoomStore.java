// Part of the stand-in for the app's HTTP API server: the voice rooms it keeps in memory.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Voice rooms and the tags a room can carry. A room is created by an edit call without a room id; secret rooms
 * are left out of the lists.
 */
public final class RoomStore {

    /** Seats besides the owner's. */
    public static final int SEAT_COUNT = 8;

    /** One voice room. */
    public static final class Room {
        public final String roomId;
        public String ownerUid = "";
        public String ownerName = "";
        public String name = "";
        public String coverUrl = "";
        public String announcement = "";
        public String tag = "";
        public String micMode = "MIC_MODE_QUEUE";
        public String subType = "GENERAL_ROOM";
        public int showNumber;
        /** Who may manage the room besides its owner. */
        public final java.util.Set<String> admins = new java.util.LinkedHashSet<>();
        /** The uid on each of the room's seats (null: free). */
        public final String[] seats = new String[SEAT_COUNT];
        /** The users waiting for a seat, in order, and those a manager let through or invited. */
        public final List<String> queue = new ArrayList<>();
        public final java.util.Set<String> permitted = new java.util.LinkedHashSet<>();
        public final java.util.Set<String> invited = new java.util.LinkedHashSet<>();
        /** The users in the room now, those who follow it, and those put out of it. */
        public final java.util.Set<String> online = new java.util.LinkedHashSet<>();
        public final java.util.Set<String> followers = new java.util.LinkedHashSet<>();
        public final java.util.Set<String> kicked = new java.util.LinkedHashSet<>();
        /** Users who muted themselves, and those a manager banned from speaking. */
        public final java.util.Set<String> selfMuted = new java.util.LinkedHashSet<>();
        public final java.util.Set<String> banned = new java.util.LinkedHashSet<>();
        /** Charm the users earned in the room from gifts. */
        public final Map<String, Long> charm = new LinkedHashMap<>();

        Room(String roomId) {
            this.roomId = roomId;
        }

        public String channelId() {
            return "room_" + roomId;
        }

        public boolean isManager(String uid) {
            return ownerUid.equals(uid) || admins.contains(uid);
        }

        /** The seat the user sits on, or -1. */
        public int seatOf(String uid) {
            for (int i = 0; i < seats.length; i++) {
                if (uid != null && uid.equals(seats[i])) {
                    return i;
                }
            }
            return -1;
        }

        /** Takes the user off seat and queue, and out of the room. */
        public void leave(String uid) {
            int seat = seatOf(uid);
            if (seat >= 0) {
                seats[seat] = null;
            }
            queue.remove(uid);
            permitted.remove(uid);
            invited.remove(uid);
            online.remove(uid);
            showNumber = online.size();
        }

        Map<String, Object> tagJson(Map<String, String> tags) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("name", tag);
            json.put("desc", tags.getOrDefault(tag, ""));
            return json;
        }
    }

    /** Tag name -> the text shown for it. */
    private final Map<String, String> tags = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private int nextRoomId = 1000;

    public RoomStore() {
        tags.put("ROOM_TAG_TALK", "聊天");
        tags.put("ROOM_TAG_FRIEND", "交友");
        tags.put("ROOM_TAG_AUCTION", "拍卖");
    }

    public synchronized List<Map<String, Object>> tags() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("name", tag.getKey());
            json.put("desc", tag.getValue());
            list.add(json);
        }
        return list;
    }

    public synchronized boolean hasTag(String tag) {
        return tags.containsKey(tag);
    }

    public synchronized String tagDesc(String tag) {
        return tags.get(tag);
    }

    public synchronized Room room(String roomId) {
        return roomId == null ? null : rooms.get(roomId);
    }

    /** A new room with the next free id. */
    public synchronized Room create() {
        Room room = new Room(Integer.toString(nextRoomId++));
        rooms.put(room.roomId, room);
        return room;
    }

    /** Public rooms, the busiest first; with a tag, only rooms carrying it. */
    public synchronized List<Room> publicRooms(String tag) {
        List<Room> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (!"SECRET_ROOM".equals(room.subType) && (tag == null || tag.equals(room.tag))) {
                list.add(room);
            }
        }
        list.sort((a, b) -> Integer.compare(b.showNumber, a.showNumber));
        return list;
    }

    /** A room row as the room list shows it. */
    public synchronized Map<String, Object> listJson(Room room) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("roomId", room.roomId);
        json.put("roomName", room.name);
        json.put("coverUrl", room.coverUrl);
        json.put("nickName", room.ownerName);
        json.put("showNumber", room.showNumber);
        json.put("tag", room.tagJson(tags));
        return json;
    }

    /** A room's details as the edit screen reads them. */
    public synchronized Map<String, Object> detailJson(Room room) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("roomId", room.roomId);
        json.put("name", room.name);
        json.put("icon", room.coverUrl);
        json.put("announcement", room.announcement);
        json.put("tag", room.tag);
        json.put("micMode", room.micMode);
        json.put("showStatus", room.subType);
        return json;
    }
}
