/*
 * Switch listener for two privacy options on a PrivilegeSettingActivity held in target. Each
 * change posts both flags to PRIVILEGE_SETTING as "yes" or "no". The switch that moved supplies
 * its new state, and the other flag is copied from UserExtra.instance so it is resent as stored.
 * Mode 1 drives hideVisit and mode 0 drives hideDistance. Any other mode throws a
 * NullPointerException. UserExtra is read but never updated here.
 */
package unnamed;

import android.widget.CompoundButton;

import app.config.ApiUrls;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.privilege.PrivilegeSettingEvent;
import com.obvovik.lanling.feature.privilege.PrivilegeSettingActivity;
import com.obvovik.lanling.feature.user.model.UserExtra;

import in.srain.cube.request.RequestData;

import kotlin.jvm.internal.Intrinsics;

public final class PrivilegeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public PrivilegeSwitchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String hideVisit;
        int mode = this.mode;
        // Starts true and is cleared in mode 0 when the stored hideVisit is false. Mode 1 does not
        // use it.
        boolean storedHideVisit = true;
        if (mode == 1) {
            Object requestTag = ((PrivilegeSettingActivity) this.target).requestTag;
            UserExtra userExtra = UserExtra.instance;
            boolean storedHideDistance = userExtra.hideDistance;
            Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
            JsonEventRequest jsonEventRequest = new JsonEventRequest(requestTag, PrivilegeSettingEvent.class);
            RequestData requestData = jsonEventRequest.getRequestData();
            requestData.setRequestUrl(ApiUrls.PRIVILEGE_SETTING);
            String yes = "yes";
            // hideDistance is echoed from UserExtra. With it stored true and the switch turned
            // off, the body is hideDistance=yes, hideVisit=no.
            requestData.addPostData("hideDistance", storedHideDistance ? yes : "no");
            if (isChecked) {
                hideVisit = yes;
            } else {
                hideVisit = "no";
            }
            requestData.addPostData("hideVisit", hideVisit);
            jsonEventRequest.enqueue();
        } else if (mode == 0) {
            Object requestTag2 = ((PrivilegeSettingActivity) this.target).requestTag;
            UserExtra userExtra2 = UserExtra.instance;
            if (!userExtra2.hideVisit) {
                storedHideVisit = false;
            }
            Intrinsics.checkParameterIsNotNull(requestTag2, "requestTag");
            JsonEventRequest jsonEventRequest2 = new JsonEventRequest(requestTag2, PrivilegeSettingEvent.class);
            RequestData requestData2 = jsonEventRequest2.getRequestData();
            requestData2.setRequestUrl(ApiUrls.PRIVILEGE_SETTING);
            // With hideVisit stored false and the switch turned on, the body is hideDistance=yes,
            // hideVisit=no.
            requestData2.addPostData("hideDistance", isChecked ? "yes" : "no");
            requestData2.addPostData("hideVisit", storedHideVisit ? "yes" : "no");
            jsonEventRequest2.enqueue();
        } else {
            throw null;
        }
    }
}
