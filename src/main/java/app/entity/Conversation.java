package app.entity;

/**
 * One row of the local conversation table: a chat the user has (single or family), as the IM layer stores it.
 */
public class Conversation {

    /** The chat's id. */
    public String chatId;

    /** Flag bits the IM layer keeps on the conversation. */
    public int flag;

    /** The key of this conversation at the IM vendor. */
    public String vendorKey;

    /** "SINGLE" for a one-to-one chat, "FAMILY" for a family group. */
    public String type = "SINGLE";

    /** The peer of a one-to-one chat. */
    public String toUid = "";

    /** Extra fields as JSON text. */
    public String ext = "";

    /** Unopened red packets in the chat. */
    public int redPacketCount;

    public int unreadCount;

    /** Milliseconds since the epoch of the last change. */
    public long lastUpdateTime;
    /** Flag bit set while the chat's notifications are muted (no disturb). */
    public static final int FLAG_NO_DISTURB = 1;

    /** The extra fields as JSON (familyId for a family chat, ...); empty when there are none. */
    public in.srain.cube.request.JsonData getExtra() {
        return in.srain.cube.request.JsonData.create(ext == null ? "" : ext);
    }

    /** Whether the flag bit is set. */
    public boolean hasFlag(int bit) {
        return (flag & bit) != 0;
    }

    /** Whether the chat's notifications are muted. */
    public boolean isNoDisturb() {
        return (flag & FLAG_NO_DISTURB) != 0;
    }


    /** Id of the last message of the chat ("" for none). */
    public String lastMessageId = "";

    /** Icon of a family conversation (a single chat shows the peer's avatar). */
    public String iconUrl = "";

    /** Name of a family conversation (a single chat shows the peer's name). */
    public String conversationName = "";

    /** Count shown on the chat's badge (the family chats' unread mentions and the like). */
    public int badgeCount;

    /** The conversation's state at the IM vendor. */
    public int status;

    /** The extra fields ({@link #ext}) as JSON; an empty map when there are none. */
    public in.srain.cube.request.JsonData extJson() {
        return in.srain.cube.request.JsonData.create(ext == null || ext.isEmpty() ? "{}" : ext);
    }
}
