/*
 * Switch handler on a family settings fragment. Kind 0 mutes or unmutes a chat conversation, and
 * kind 1 sends the family's guest access setting to the server. Both read their id from the
 * fragment arguments and do nothing if the arguments or the id are missing. The server call sends
 * both family settings together, taking the no-disturb value from its own switch, so one request
 * carries the whole pair.
 */
package unnamed;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.cache.task.ConversationManager;
import app.config.ApiUrls;
import app.family.setting.BaseFamilySettingFragment;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.family.action.FamilySettingEvent;
import com.obvovik.lanling.feature.family.data.FamilyData;
import in.srain.cube.request.RequestData;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    // 0: mute the chat, 1: change the family's guest access
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                Bundle arguments = ((BaseFamilySettingFragment) this.target).getArguments();
                if (arguments != null) {
                    String string = arguments.getString("chat_id");
                    if (string != null) {
                        ConversationManager manager = ConversationManager.instance;
                        // A missing ConversationManager instance throws NullPointerException
                        // instead of skipping quietly.
                        if (manager == null) {
                            throw null;
                        }
                        // The mute is applied only after the conversation has loaded. The lambda
                        // captures the switch state from the moment it changed.
                        manager.loadConversationThen(string,
                                () -> ConversationManager.setConversationMuted(string, isChecked));
                    }
                }
                return;
            case 1:
                Bundle arguments2 = ((BaseFamilySettingFragment) this.target).getArguments();
                if (arguments2 != null) {
                    String string2 = arguments2.getString("key_family_id");
                    if (string2 != null) {
                        SwitchCompat switchCompat = (SwitchCompat) ((BaseFamilySettingFragment) this.target).findCachedView(R.id.family_no_disturb_switch);
                        Intrinsics.checkNotNullExpressionValue(switchCompat, "family_no_disturb_switch");
                        // Read at click time, so the request sends the switch's current no-disturb
                        // state next to the new guest access value.
                        boolean isChecked2 = switchCompat.isChecked();
                        FamilyData.Companion companion = FamilyData.Companion;
                        Object lock = ((BaseFamilySettingFragment) this.target).getLock();
                        Intrinsics.checkNotNullParameter(lock, "requestTag");
                        Intrinsics.checkNotNullParameter(string2, "familyId");
                        // The response arrives as a FamilySettingEvent, tagged with the fragment's
                        // lock object.
                        JsonEventRequest request = new JsonEventRequest(lock, FamilySettingEvent.class);
                        RequestData requestData = request.getRequestData();
                        requestData.setRequestUrl(ApiUrls.FAMILY_SETTING);
                        requestData.addQueryData("familyId", string2);
                        requestData.addQueryData("guestAccessible", Boolean.valueOf(isChecked));
                        requestData.addQueryData("messageNotDisturb", Boolean.valueOf(isChecked2));
                        request.enqueue();
                    }
                }
                return;
            default:
                throw null;
        }
    }

    public NotificationSwitchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
