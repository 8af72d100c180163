package app.cache.db.entity;

/** One row of the local message table. */
public class MessageEntity {
    /** Server id of the message. */
    public String id;
    /** Id this device gave the message. */
    public String localId;
    public String chatId;
    public String senderUid;
    /** The peer of a one-to-one chat. */
    public String targetUid;
    public int type;
    /** Milliseconds since the epoch. */
    public long time;
    /** The payload as JSON text. */
    public String content;
    public int status;
    /** Key of the message at the IM vendor. */
    public String vendorKey;
}
