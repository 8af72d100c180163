/*
 * Checked-change listener for the on-TV setting of a HowToBeOnTVActivity held in target. In each
 * mode a request goes to ON_TV_SETTING with the activity's request tag, but only when the button
 * becomes checked. Mode 0 posts showOnTV true and mode 1 posts false. Unchecking sends nothing,
 * and any other mode throws a NullPointerException.
 */
package unnamed;

import android.widget.CompoundButton;

import app.config.ApiUrls;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.ontv.OnTVSettingEvent;
import com.obvovik.lanling.feature.ontv.HowToBeOnTVActivity;

import in.srain.cube.request.RequestData;

import kotlin.jvm.internal.Intrinsics;

public final class OnTvCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public OnTvCheckedListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        if (mode == 0) {
            // A button becoming unchecked never triggers a request; only the checked state sends.
            if (isChecked) {
                Object requestTag = ((HowToBeOnTVActivity) this.target).requestTag;
                Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
                JsonEventRequest jsonEventRequest = new JsonEventRequest(requestTag, OnTVSettingEvent.class);
                RequestData requestData = jsonEventRequest.getRequestData();
                requestData.setRequestUrl(ApiUrls.ON_TV_SETTING);
                // The value is posted as a Boolean object rather than a string.
                requestData.addPostData("showOnTV", Boolean.TRUE);
                jsonEventRequest.enqueue();
            }
        } else if (mode == 1) {
            // Same rule as mode 0: an uncheck event is ignored.
            if (isChecked) {
                Object requestTag2 = ((HowToBeOnTVActivity) this.target).requestTag;
                Intrinsics.checkParameterIsNotNull(requestTag2, "requestTag");
                JsonEventRequest jsonEventRequest2 = new JsonEventRequest(requestTag2, OnTVSettingEvent.class);
                RequestData requestData2 = jsonEventRequest2.getRequestData();
                requestData2.setRequestUrl(ApiUrls.ON_TV_SETTING);
                // Only this value differs from mode 0; the URL, tag and event class are the same.
                requestData2.addPostData("showOnTV", Boolean.FALSE);
                jsonEventRequest2.enqueue();
            }
        } else {
            throw null;
        }
    }
}
