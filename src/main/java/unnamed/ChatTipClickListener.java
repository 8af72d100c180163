/*
 * Click handler that closes one of two panels on a chat screen, where mode picks the action and
 * target is the ChatViewController. Mode 0 records in per-user MMKV storage that the intimacy
 * board tip was dismissed, then hides the tip layout. Mode 1 hides the bottom emoji panel. Any
 * other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import app.chat.intent.ChatIntentModel;
import app.storage.MmkvStorageKt;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.tencent.mmkv.MMKV;
import com.obvovik.base.model.User;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.controller.ChatViewController;

import kotlin.jvm.internal.Intrinsics;

public final class ChatTipClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ChatTipClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays null when the controller has no intent model or the model has no user.
        String userId = null;
        int mode = this.mode;
        if (mode == 0) {
            ChatViewController controller = (ChatViewController) this.target;
            ChatIntentModel chatIntentModel = controller.getChatIntentModel();
            if (chatIntentModel != null) {
                User user = chatIntentModel.getUser();
                if (user != null) {
                    userId = user.getUid();
                }
            }
            // The key is written even when no user id is known
            MMKV userStorage = MmkvStorageKt.userStorage();
            if (userStorage != null) {
                // The key is the fixed prefix plus the uid, so each user gets a separate flag.
                // With no uid, Java string concatenation appends the text "null". Nothing is
                // stored if userStorage() returns null.
                userStorage.putBoolean("key_show_intimacy_board_tip" + userId, false);
            }
            LinearLayout linearLayout = (LinearLayout) controller.getActivity()._$_findCachedViewById(R.id.intimacy_tip_layout);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "activity.intimacy_tip_layout");
            // 8 is View.GONE, so the tip also stops taking layout space. A null view fails the
            // Kotlin check first.
            linearLayout.setVisibility(8);
        } else if (mode == 1) {
            KPSwitchPanelLinearLayout kPSwitchPanelLinearLayout = (KPSwitchPanelLinearLayout) ((ChatViewController) this.target).getActivity()._$_findCachedViewById(R.id.chat_bottom_emoji_layout);
            Intrinsics.checkExpressionValueIsNotNull(kPSwitchPanelLinearLayout, "activity.chat_bottom_emoji_layout");
            kPSwitchPanelLinearLayout.setVisibility(8);
        } else {
            throw null;
        }
    }
}
