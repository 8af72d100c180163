// Part of the stand-in for the app's HTTP API server: login (SMS code, WeChat, one-key) and the lock message.
package apiserver;

import app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Login by phone number and SMS code, by WeChat auth code and by one-key (carrier) token, over the accounts in
 * {@link Store}. A login answers the user, the login status ("normal" or "disable" for a locked account), whether
 * the profile is set, and a token unless the account is locked. The SMS code is printed on standard output in
 * place of a text message.
 */
final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("*", ApiUrls.SEND_CODE_URL, call -> {
            String cellphone = call.param("cellphone");
            if (!isCellphone(cellphone)) {
                return ApiServer.Reply.refuse(1001, "手机号格式不正确");
            }
            String code = store.newSmsCode(cellphone);
            System.out.println("[api-server] SMS to " + cellphone + ": code " + code);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.LOGIN_URL, call -> {
            String cellphone = call.param("cellphone");
            if (!isCellphone(cellphone)) {
                return refuse(1001, "手机号格式不正确");
            }
            if (!store.useSmsCode(cellphone, call.param("code"))) {
                return refuse(1002, "验证码错误");
            }
            return ApiServer.Reply.ok(login(store, store.accountByCellphone(cellphone)));
        });
        server.route("*", ApiUrls.WECHAT_LOGIN_URL, call -> {
            String[] wechatUser = store.useWechatCode(call.param("wechatAuthCode"));
            if (wechatUser == null) {
                return refuse(1003, "微信授权无效");
            }
            Store.Account account = store.accountByOpenId(wechatUser[0]);
            Map<String, Object> data = login(store, account);
            // A new account takes the WeChat name and avatar as suggestions for its profile.
            data.put("name", account.hasProfile ? account.name : wechatUser[1]);
            data.put("avatar", account.hasProfile ? account.avatar : wechatUser[2]);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.ONE_KEY_LOGIN_URL, call -> {
            String cellphone = store.useOneKeyToken(call.param("token"));
            if (cellphone == null) {
                return refuse(1004, "一键登录失败");
            }
            return ApiServer.Reply.ok(login(store, store.accountByCellphone(cellphone)));
        });
        server.route("*", ApiUrls.loginUrl, call -> {
            Store.Account account = store.findAccount(call.param("cellphone"), call.param("openId"));
            if (account == null) {
                return ApiServer.Reply.refuse(1005, "用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", account.locked ? "disable" : "normal");
            data.put("reason", account.lockReason);
            data.put("unlockTimeDesc", account.unlockTimeDesc);
            return ApiServer.Reply.ok(data);
        });
    }

    /** The login answer for the account; a locked one gets no token. */
    static Map<String, Object> login(Store store, Store.Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", account.toJson());
        data.put("status", account.locked ? "disable" : "normal");
        data.put("hasSetProfile", account.hasProfile);
        data.put("phone", account.cellphone);
        data.put("openId", account.openId);
        data.put("name", account.name);
        data.put("avatar", account.avatar);
        if (!account.locked) {
            data.put("token", store.newToken(account.uid));
        }
        return data;
    }

    /** A refused login: the message also goes in the data, for the login event built from the data alone. */
    private static ApiServer.Reply refuse(int code, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message", message);
        return ApiServer.Reply.refuse(code, message, data);
    }

    private static boolean isCellphone(String cellphone) {
        return cellphone != null && cellphone.matches("1\\d{10}");
    }
}
