package core.app.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.obvovik.base.AppConfig;
import com.obvovik.base.app.App;
import com.obvovik.pay.event.PayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import in.srain.cube.request.JsonData;

/**
 * Hands a prepared coin order to the pay service. Alipay answers here (PayEvent "ALI_PAY"); WeChat Pay answers
 * through WXPayEntryActivity, which posts PayEvent "WECHAT_PAY".
 */
public class BindHelper {

    /** Pays the order with Alipay ({@code params.orderInfo}) off the main thread and posts the result. */
    public void aliPay(final JsonData params) {
        final Activity activity = App.getInstance().getTopActivity();
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(params.optString("orderInfo"), true);
            final String status = result.get("resultStatus");
            new Handler(Looper.getMainLooper()).post(() -> new PayEvent("ALI_PAY", "9000".equals(status), status).post());
        }, "ali-pay").start();
    }

    /** Sends the order to WeChat Pay. */
    public void wechatPay(JsonData params) {
        IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance().getTopActivity(), AppConfig.wechatAppId(), true);
        PayReq req = new PayReq();
        req.appId = params.optString("appId");
        req.partnerId = params.optString("partnerId");
        req.prepayId = params.optString("prepayId");
        req.packageValue = params.optString("package");
        req.nonceStr = params.optString("nonceStr");
        req.timeStamp = params.optString("timeStamp");
        req.sign = params.optString("sign");
        api.sendReq(req);
    }
}
