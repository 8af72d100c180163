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

        Room(String roomId) {
            this.roomId = roomId;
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
