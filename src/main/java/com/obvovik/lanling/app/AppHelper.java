package com.obvovik.lanling.app;

import app.data.UserData;
import com.obvovik.base.model.User;
import in.srain.cube.request.JsonData;

/** What the app does around the signed-in user's session. */
public final class AppHelper {

    private AppHelper() {
    }

    /** Forgets the signed-in user (uid) and its token, so the next start asks for a login. */
    public static void afterLogout(String uid) {
        UserData userData = UserData.getInstance();
        if (uid == null || !uid.equals(userData.uid)) {
            return;
        }
        userData.uid = "";
        userData.user = User.NOBODY;
        userData.tokenInfo.update(JsonData.newMap());
        userData.storage.put("user", "");
        userData.storage.put("token_info", "");
        userData.storage.new PersistTask((byte) 0, null).run();
    }
}
