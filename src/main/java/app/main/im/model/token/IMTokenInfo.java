package app.main.im.model.token;

import android.text.TextUtils;

/** The IM account and token of the logged-in user. */
public class IMTokenInfo {
    public String account = "";
    public String token = "";

    public boolean isEmpty() {
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(token);
    }
}
