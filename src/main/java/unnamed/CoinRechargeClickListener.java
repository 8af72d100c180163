/*
 * Click handler for the coin recharge dialog: kind 0 opens the full coin product page, and kind 1
 * starts a payment for the dialog's chosen product. Both paths report an analytics event before
 * acting. The payment path picks the pay method from whichever of two option views is selected,
 * WeChat first. It then enqueues a prepare-pay request tagged with the dialog's request tag, and
 * the result arrives later as a PreparePayEvent rather than through this method.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.config.ApiUrls;
import com.obvovik.base.net.request.JsonEventRequest;
import com.normevo.aiyu.R;
import com.obvovik.lanling.event.pay.PreparePayEvent;
import com.obvovik.lanling.router.Router;
import coin.withdraw.event.CoinRechargeDialogFragment;
import common.util.ViewUtils;
import in.srain.cube.request.RequestData;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CoinRechargeClickListener implements View.OnClickListener {
    // 0: open the full recharge page, 1: start a payment for the selected product
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                FragmentActivity activity = ((CoinRechargeDialogFragment) this.target).getActivity();
                // A detached fragment has no activity, and then the click does nothing, not even
                // the report.
                if (activity != null) {
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return@setOnClickListener");
                    ViewUtils.report(ViewUtils.createEvent("coin_recharge_dialog_more_click"));
                    // Default source when the dialog was opened without a "from" argument or with
                    // a null one.
                    String from = "coin_charge_dialog";
                    Bundle extras = ((CoinRechargeDialogFragment) this.target).getArguments();
                    if (extras != null) {
                        String string = extras.getString("from");
                        if (string != null) {
                            from = string;
                        }
                    }
                    Router.Companion.getInstance().openCoinProductList(activity, from);
                    return;
                }
                return;
            case 1:
                String productId = ((CoinRechargeDialogFragment) this.target).getProductId();
                // With no product chosen, no report is sent and no request is made.
                if (productId != null) {
                    ViewUtils.report(ViewUtils.createEvent("coin_recharge_dialog_pay_click"));
                    TextView textView = (TextView) ((CoinRechargeDialogFragment) this.target).requireView().findViewById(R.id.wechat_pay);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "wechat_pay");
                    // The WeChat option is checked first, so WeChat wins if both options are
                    // selected. If neither is selected, only the click report goes out.
                    if (textView.isSelected()) {
                        CoinRechargeDialogFragment coinRechargeDialogFragment = (CoinRechargeDialogFragment) this.target;
                        Object requestTag = ((CoinRechargeDialogFragment) this.target).getRequestTag();
                        String from = coinRechargeDialogFragment.getFrom();
                        // getFrom reads a late-initialised property; if it is still unset,
                        // UninitializedPropertyAccessException is thrown and no request is sent.
                        if (from != null) {
                            Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
                            Intrinsics.checkParameterIsNotNull(productId, "productId");
                            Intrinsics.checkParameterIsNotNull("WECHAT_PAY", "payWay");
                            Intrinsics.checkParameterIsNotNull(from, "from");
                            Intrinsics.checkParameterIsNotNull("coin_charge_dialog", "where");
                            // The request tag ties this request to the dialog, and the response is
                            // delivered as a PreparePayEvent to whatever subscribes to it.
                            JsonEventRequest request = new JsonEventRequest(requestTag, PreparePayEvent.class);
                            RequestData requestData = request.getRequestData();
                            requestData.setRequestUrl(ApiUrls.preparePay);
                            requestData.addQueryData("productId", productId);
                            requestData.addQueryData("payWay", "WECHAT_PAY");
                            requestData.addQueryData("from", from);
                            // "where" is fixed to this dialog, while "from" carries the screen
                            // that opened it.
                            requestData.addQueryData("where", "coin_charge_dialog");
                            request.enqueue();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("from");
                            throw null;
                        }
                    } else {
                        TextView textView2 = (TextView) ((CoinRechargeDialogFragment) this.target).requireView().findViewById(R.id.ali_pay);
                        Intrinsics.checkExpressionValueIsNotNull(textView2, "ali_pay");
                        // The ALI_PAY branch builds the same request with only payWay changed, and
                        // it has the same late-init check on from.
                        if (textView2.isSelected()) {
                            CoinRechargeDialogFragment coinRechargeDialogFragment2 = (CoinRechargeDialogFragment) this.target;
                            Object requestTag2 = ((CoinRechargeDialogFragment) this.target).getRequestTag();
                            String from2 = coinRechargeDialogFragment2.getFrom();
                            if (from2 != null) {
                                Intrinsics.checkParameterIsNotNull(requestTag2, "requestTag");
                                Intrinsics.checkParameterIsNotNull(productId, "productId");
                                Intrinsics.checkParameterIsNotNull("ALI_PAY", "payWay");
                                Intrinsics.checkParameterIsNotNull(from2, "from");
                                Intrinsics.checkParameterIsNotNull("coin_charge_dialog", "where");
                                JsonEventRequest request2 = new JsonEventRequest(requestTag2, PreparePayEvent.class);
                                RequestData requestData2 = request2.getRequestData();
                                requestData2.setRequestUrl(ApiUrls.preparePay);
                                requestData2.addQueryData("productId", productId);
                                requestData2.addQueryData("payWay", "ALI_PAY");
                                requestData2.addQueryData("from", from2);
                                requestData2.addQueryData("where", "coin_charge_dialog");
                                request2.enqueue();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("from");
                                throw null;
                            }
                        }
                    }
                }
                return;
            default:
                throw null;
        }
    }

    public CoinRechargeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
