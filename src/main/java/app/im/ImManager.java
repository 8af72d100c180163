package app.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import android.text.TextUtils;
import app.data.UserData;
import app.im.core.ChatManager;
import app.cache.task.ConversationManager;
import app.main.im.engine.nim.service.ChatRoomServiceWrapper;

/**
 * The app's IM layer over the NetEase SDK that BaseApplication starts: {@link #init} takes the account the SDK was
 * started with, once the privacy agreement is stored.
 */
public final class ImManager {

    private static boolean initialized;
    private static String account;

    private ImManager() {
    }

    /**
     * Logs the IM client in, with the stored IM account or else the signed-in user's (the IM server takes the
     * user's access token), and starts receiving through the chat message handler. Signed out, nothing starts.
     */
    public static void init() {
        LoginInfo loginInfo = NIMClient.getLoginInfo();
        UserData user = UserData.getInstance();
        if (loginInfo == null && !TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.tokenInfo.accessToken)) {
            loginInfo = new LoginInfo(user.uid, user.tokenInfo.accessToken, ChatRoomServiceWrapper.appKey);
        }
        account = loginInfo != null ? loginInfo.getAccount() : null;
        initialized = true;
        ConversationManager.getInstance().reset();
        if (loginInfo != null) {
            ChatManager.getMessageHandler().register();
            NIMClient.getService(AuthService.class).login(loginInfo);
        }
    }

    /** Whether {@link #init} has run. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** The IM account the SDK was started with, or null when no one was logged in. */
    public static String getAccount() {
        return account;
    }
}
