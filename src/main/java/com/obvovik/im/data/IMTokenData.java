package com.obvovik.im.data;

import app.main.im.model.token.IMTokenInfo;
import com.tencent.mmkv.MMKV;
import in.srain.cube.request.JsonData;

/** The saved IM tokens, one JSON value ({"account", "token"}) under each key. */
public final class IMTokenData {

    private IMTokenData() {
    }

    public static IMTokenInfo getTokenInfo(String key) {
        JsonData json = JsonData.create(MMKV.mmkvWithID("im-token").getString(key, "{}"));
        IMTokenInfo info = new IMTokenInfo();
        info.account = json.optString("account");
        info.token = json.optString("token");
        return info;
    }
}
