package app.cache.db.entity;

/** One row of the local message table. */
public class MessageEntity {
    /** Server id of the message (its key at the IM vendor); empty until it is sent. */
    public String id;
    /** Id this device gave the message. */
    public String localId;
    /** The conversation's id at the IM vendor (the chat id). */
    public String cid;
    public String senderUid;
    /** The peer of a one-to-one chat. */
    public String targetUid;
    public int type;
    /** Milliseconds since the epoch. */
    public long time;
    /** The payload as JSON text. */
    public String content;
    /** The message mentions everyone / the signed-in user. */
    public boolean mentionAll;
    public boolean mentioned;
    /** The mentioned uids, comma-separated. */
    public String mentionListString;
    /** 0: sent from this device, 1: received. */
    public int ioType;
    public int status;
    /** 0: a one-to-one chat's id, 1: a team's. */
    public int idType;
    public String chatId;
    public int syncPoint;
    public int payloadVersion;
    /** The time the list shows and sorts by. */
    public long displayTime;
    public boolean invisible;
    public boolean invisibleLastContent;
    public int readReceipt;
    /** The payload's text (what searches and the conversation row read). */
    public String text;
    /** The payload's attrs as JSON text. */
    public String attributes;
}
