/*
 * Switch handler on the privacy settings screen that sends one privacy flag to the server on each
 * change. Kind 0 sets hideGuardSwitch and kind 1 sets hideGenerosityCharmSwitch, passing null for
 * the other flag. Both tag the request with the activity's requestTag and use NoReceiverJsonEvent
 * as the response type.
 */
package unnamed;

import android.widget.CompoundButton;

import app.config.ApiUrls;
import com.obvovik.base.event.NoReceiverJsonEvent;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.feature.setting.activity.SettingPrivacyActivity;
import in.srain.cube.request.RequestData;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacySwitchListener implements CompoundButton.OnCheckedChangeListener {
    // 0: guard switch, 1: generosity/charm switch
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                Object requestTag = ((SettingPrivacyActivity) this.target).requestTag;
                // The switch's new state is sent as is, so checked means true.
                Boolean checked = Boolean.valueOf(isChecked);
                Intrinsics.checkNotNullParameter(requestTag, "requestTag");
                JsonEventRequest request = new JsonEventRequest(requestTag, NoReceiverJsonEvent.class);
                RequestData requestData = request.getRequestData();
                requestData.setRequestUrl(ApiUrls.PRIVACY_SETTING);
                requestData.addQueryData("hideGuardSwitch", checked);
                // The other flag is null, so only the changed setting has a value in this request.
                requestData.addQueryData("hideGenerosityCharmSwitch", (Object) null);
                request.enqueue();
                return;
            case 1:
                Object requestTag2 = ((SettingPrivacyActivity) this.target).requestTag;
                Boolean checked2 = Boolean.valueOf(isChecked);
                Intrinsics.checkNotNullParameter(requestTag2, "requestTag");
                JsonEventRequest request2 = new JsonEventRequest(requestTag2, NoReceiverJsonEvent.class);
                RequestData requestData2 = request2.getRequestData();
                requestData2.setRequestUrl(ApiUrls.PRIVACY_SETTING);
                requestData2.addQueryData("hideGuardSwitch", (Object) null);
                requestData2.addQueryData("hideGenerosityCharmSwitch", checked2);
                request2.enqueue();
                return;
            default:
                throw null;
        }
    }

    public PrivacySwitchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
