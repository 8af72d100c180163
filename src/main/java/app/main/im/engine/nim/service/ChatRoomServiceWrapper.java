package app.main.im.engine.nim.service;

import app.im.client.source.IMDataSource;

/** The IM service of chat rooms. */
public class ChatRoomServiceWrapper extends IMDataSource {

    /** The app's key at the IM provider. */
    public static String appKey = "";
}
