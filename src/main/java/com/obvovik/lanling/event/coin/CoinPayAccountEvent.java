package com.obvovik.lanling.event.coin;

import com.obvovik.base.event.BaseJsonEvent;
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity.WithDrawInfo;

import in.srain.cube.request.JsonData;

/**
 * The signed-in user's withdrawal accounts (Alipay, WeChat, bank card), the way chosen last time ("selected":
 * ali_pay, wechat_pay or bank_card) and whether the withdrawal agreement is accepted.
 */
public class CoinPayAccountEvent extends BaseJsonEvent {

    public final boolean protocolAccepted;
    public final boolean aliSelected;
    public final boolean wechatSelected;
    public final boolean bankSelected;
    private final WithDrawInfo alipayAccount;
    private final WithDrawInfo wechatAccount;
    private final WithDrawInfo bankAccount;

    public CoinPayAccountEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
        protocolAccepted = jsonData.optBoolean("protocolAccepted");
        String selected = jsonData.optString("selected");
        aliSelected = "ali_pay".equals(selected);
        wechatSelected = "wechat_pay".equals(selected);
        bankSelected = "bank_card".equals(selected);
        alipayAccount = account("ali_pay", jsonData.optJson("aliPay"));
        wechatAccount = account("wechat", jsonData.optJson("wechat"));
        bankAccount = account("bank", jsonData.optJson("bank"));
    }

    /** The account of {@code type} from its JSON; not available when it has no account number. */
    private static WithDrawInfo account(String type, JsonData json) {
        WithDrawInfo info = new WithDrawInfo(type, json.optString("account"), json.optString("name"));
        info.setPayload(json.toString());
        return info;
    }

    public WithDrawInfo getAlipayAccount() {
        return alipayAccount;
    }

    public WithDrawInfo getWechatAccount() {
        return wechatAccount;
    }

    public WithDrawInfo getBankAccount() {
        return bankAccount;
    }
}
