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
}
