// Part of the stand-in for the app's HTTP API server: the endpoints of the settings, mission, coin, verify and withdraw screens.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.ApiUrls;

/**
 * Endpoints of the single screens: the order dispatch switch (AVMatchOrderDispatchSettingActivity), the on-TV
 * choice (HowToBeOnTVActivity) binding a withdrawal account (WithdrawBindInfoActivity) and the task list
 * (MissionListActivity), the coin shop, balance and orders (CoinProductListAndBalanceActivity,
 * CoinChargeActivity; an order is paid by ScreensData.payCoinOrder, as the pay service's notice would), and
 * verification (VerifyHumanActivity, VerifyFullActivity). The caller is found by uid(): the access token's account, else the "uid" header or parameter.
 */
final class ScreensEndpoints {

    private ScreensEndpoints() {
    }

    static void register(ApiServer server) {
        ScreensData data = server.store.screens;
        server.route("POST", ApiUrls.AV_MATCH_ORDER_DISPATCH_SETTING, call -> {
            boolean on = Boolean.parseBoolean(call.param("avMatchOrderDispatch"));
            data.putSetting(uid(server.store, call), "avMatchOrderDispatch", on);
            return ApiServer.Reply.ok(single("avMatchOrderDispatch", on));
        });
        server.route("*", ApiUrls.ON_TV_SETTING, call -> {
            String uid = uid(server.store, call);
            String posted = call.param("showOnTV");
            if (posted != null) {
                data.putSetting(uid, "showOnTV", Boolean.parseBoolean(posted));
            }
            return ApiServer.Reply.ok(single("showOnTV", data.setting(uid, "showOnTV", true)));
        });
        server.route("POST", ApiUrls.COIN_BIND_PAY_ACCOUNT, call -> {
            String type = call.param("type");
            String account = call.param("account");
            String name = call.param("name");
            if (type == null || !(type.equals("ali_pay") || type.equals("wechat") || type.equals("bank"))) {
                return ApiServer.Reply.refuse(1, "unknown account type");
            }
            if (account == null || account.trim().isEmpty() || name == null || name.trim().isEmpty()) {
                return ApiServer.Reply.refuse(2, "account and name are required");
            }
            return ApiServer.Reply.ok(data.bindPayAccount(uid(server.store, call), type, account.trim(), name.trim()));
        });
        server.route("*", ApiUrls.MISSION_LIST_URL, call -> ApiServer.Reply.ok(data.missionList(uid(server.store, call))));
        server.route("*", ApiUrls.COIN_CHARGE_URL, call -> ApiServer.Reply.ok(data.coinShop(uid(server.store, call))));
        server.route("*", ApiUrls.COIN_BALANCE_URL,
                call -> ApiServer.Reply.ok(single("coinBalance", String.valueOf(data.coinBalance(uid(server.store, call))))));
        server.route("*", ApiUrls.preparePay, call -> {
            String payWay = call.param("payWay");
            if (!"ALI_PAY".equals(payWay) && !"WECHAT_PAY".equals(payWay)) {
                return ApiServer.Reply.refuse(1, "unknown pay way");
            }
            Map<String, Object> order = data.prepareCoinOrder(uid(server.store, call), call.param("productId"), payWay);
            if (order == null) {
                return ApiServer.Reply.refuse(2, "no such product");
            }
            // Unlike Alipay and WeChat Pay app payments, which take an order string or prepay
            // request signed with the merchant's key and carrying the merchant's partner id, these
            // parameters are unsigned: partnerId and sign stay empty, and the order id doubles as
            // prepayId and nonceStr.
            Map<String, Object> params = new LinkedHashMap<>();
            if ("ALI_PAY".equals(payWay)) {
                params.put("orderInfo", "out_trade_no=" + order.get("orderId") + "&total_amount=" + order.get("price"));
            } else {
                params.put("partnerId", "");
                params.put("prepayId", order.get("orderId"));
                params.put("package", "Sign=WXPay");
                params.put("nonceStr", String.valueOf(order.get("orderId")));
                params.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                params.put("sign", "");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("payWay", payWay);
            reply.put("orderId", order.get("orderId"));
            reply.put("params", params);
            return ApiServer.Reply.ok(reply);
        });
        server.route("*", ApiUrls.VERIFY_HUMAN_RESULT,
                call -> ApiServer.Reply.ok(single("result", data.verifyResult(uid(server.store, call)))));
        server.route("*", ApiUrls.VERIFY_HUMAN_TOKEN, call -> {
            String uid = uid(server.store, call);
            if ("success".equals(data.verifyResult(uid))) {
                return ApiServer.Reply.refuse(1, "already verified");
            }
            return ApiServer.Reply.ok(single("verifyToken", data.newVerifyToken(uid)));
        });
        server.route("POST", ApiUrls.VERIFY_FULL, call -> {
            String realName = call.param("realName");
            String idCard = call.param("idCard");
            if (realName == null || realName.trim().isEmpty() || idCard == null || !idCard.trim().matches("\\d{17}[\\dXx]")) {
                return ApiServer.Reply.refuse(1, "a real name and an 18-character ID card number are required");
            }
            data.putFullVerification(uid(server.store, call), realName.trim(), idCard.trim());
            return ApiServer.Reply.ok(single("realName", realName.trim()));
        });
    }

    /**
     * The calling user: the account of the "accessToken" header or parameter (as the login hands out), else the
     * "uid" header or parameter, else "" (signed out).
     */
    static String uid(Store store, ApiServer.Call call) {
        String token = call.header("accessToken") != null ? call.header("accessToken") : call.param("accessToken");
        Store.Account account = token == null ? null : store.accountByToken(token);
        if (account != null) {
            return account.uid;
        }
        String uid = call.header("uid");
        if (uid == null) {
            uid = call.param("uid");
        }
        return uid == null ? "" : uid;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
