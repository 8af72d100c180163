package im.client;

import app.im.client.source.IMDataSource;
import app.main.im.engine.nim.service.ChatRoomServiceWrapper;

/** The app's IM client: the entry to the IM data source. */
public class IMClient {

    public static final IMClient instance = new IMClient();

    /** Where messages and chat room history come from. */
    public final IMDataSource dataSource = new ChatRoomServiceWrapper();

    public static IMClient getInstance() {
        return instance;
    }
}
