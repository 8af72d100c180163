// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, not served): pays nothing, answers "not paid" unless a test set the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's payment call. With no Alipay here, {@link #payV2} answers result status "6001" (the user left the
 * payment, nothing paid) unless a test has set another status with {@link #setNextResultStatus} ("9000": paid).
 * Each set status answers one payment.
 */
public class PayTask {

    /** Alipay's status for a payment the user left without paying. */
    public static final String STATUS_CANCELED = "6001";

    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Sets the result status of the next payment (e.g. "9000" paid, "4000" failed); null goes back to unpaid. */
    public static synchronized void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus == null ? STATUS_CANCELED : nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /** Pays the signed order; answers Alipay's result map: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? "{\"order\":\"" + orderInfo + "\"}" : "");
        result.put("memo", "9000".equals(status) ? "" : "not paid");
        return result;
    }
}
