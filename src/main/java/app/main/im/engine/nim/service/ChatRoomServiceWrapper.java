package app.main.im.engine.nim.service;

/** The IM service of chat rooms. */
public class ChatRoomServiceWrapper {

    /** The app's key at the IM provider. */
    public static String appKey = "";
}
