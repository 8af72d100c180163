/*
 * Click listener for the invite screen, with one action per kind: 0 shares the invite text and
 * logs the share, 1 shows the tip dialog, 2 copies the user's uid and confirms with a toast, 3
 * opens withdrawal when the balance is positive, and 4 reloads the screen. Kinds 0 and 3 read the
 * index event the activity holds and do nothing while it is null; any kind above 4 throws a
 * NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.normevo.aiyu.R;
import com.obvovik.lanling.event.invite.InviteIndexEvent;
import com.obvovik.lanling.feature.invite.activity.InviteActivity;
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawActivity;
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog;
import com.obvovik.lanling.router.Router;

import base.stat.EventTracker;
import app.toast.ToastHelper;
import app.data.UserData;
import app.share.ShareHelper2;
import common.util.ViewUtils;
import app.util.AbTestManager;
import androidx.fragment.app.FragmentManager;

public final class InviteClickListener
        implements View.OnClickListener {
    // Selects which invite screen action this listener performs.
    public final int kind;
    public final Object activity;

    public InviteClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            throw null;
                        }
                        ((InviteActivity) this.activity).reload();
                    } else {
                        InviteIndexEvent inviteIndexEvent = ((InviteActivity) this.activity).getIndexEvent();
                        if (inviteIndexEvent != null) {
                            Double canWithdraw = kotlin.text.StringsKt.toDoubleOrNull(inviteIndexEvent.getCanWithdraw());
                            if (canWithdraw != null && canWithdraw > 0.0) {
                                Router router = Router.Companion.getInstance();
                                InviteActivity inviteActivity = (InviteActivity) this.activity;
                                router.openActivity(inviteActivity, InviteWithdrawActivity.class);
                            } else {
                                ToastHelper.getInstance().show(ViewUtils.getString(R.string.invite_cannot_withdraw_hint), true);
                            }
                        }
                    }
                } else {
                    InviteActivity inviteActivity = (InviteActivity) this.activity;
                    UserData userData = UserData.instance;
                    String uid = userData.uid;
                    // The uid comes from the shared UserData instance, so this copies the
                    // signed-in user's own id.
                    ViewUtils.copyToClipboard(inviteActivity, uid);
                    ToastHelper.getInstance().show(R.string.invite_copy_success_toast);
                }
            } else {
                FragmentManager supportFragmentManager = ((InviteActivity) this.activity).getSupportFragmentManager();
                String title = ViewUtils.getString(R.string.invite_tip_title);
                String content = ViewUtils.getString(R.string.invite_tip_content);
                String known = ViewUtils.getString(R.string.action_known);
                LanLingNormalDialog.show(supportFragmentManager, title, content, "", known, null, 8388611);
            }
        } else {
            InviteIndexEvent inviteIndexEvent = ((InviteActivity) this.activity).getIndexEvent();
            if (inviteIndexEvent != null) {
                String share = inviteIndexEvent.getShare();
                ShareHelper2 shareHelper = ShareHelper2.INSTANCE;
                ViewUtils.getContext();
                shareHelper.shareText(share, false);
                Bundle bundle = new Bundle();
                // The share is tracked with source "main", and flush is called right after
                // tracking.
                bundle.putString("from", "main");
                ((EventTracker) AbTestManager.getInstance().tracker).track("invite_share_v2", bundle);
                AbTestManager.getInstance().flush();
            }
        }
    }
}
