/*
 * Click handler for three actions on an InviteBackActivity held in target. Mode 0 opens the share
 * sheet through SharePresenter with the activity's fragment manager. Mode 1 reads a tip string
 * from the clicked view and shows it in an InviteTipDialog. Mode 2 copies the current user's uid
 * to the clipboard and shows a confirmation toast. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.invite.dialog.InviteTipDialog;
import app.share.invite.SharePresenter;
import app.toast.ToastHelper;
import app.data.UserData;
import com.normevo.aiyu.R;
import com.obvovik.lanling.feature.inviteback.InviteBackActivity;
import common.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class InviteBackClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public InviteBackClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                // The text comes from ViewUtils.getTagData on the clicked view. A null result
                // skips the dialog, and a non-String result fails the cast.
                String tips = (String) ViewUtils.getTagData(view);
                if (tips != null) {
                    Intrinsics.checkParameterIsNotNull(tips, "tips");
                    Bundle bundle = new Bundle();
                    InviteTipDialog inviteTipDialog = new InviteTipDialog();
                    // The dialog gets its text through the "key_invite_tips" argument. Arguments
                    // are set before show and attached under the fragment tag "InviteTipDialog".
                    bundle.putString("key_invite_tips", tips);
                    inviteTipDialog.setArguments(bundle);
                    FragmentManager supportFragmentManager = ((InviteBackActivity) this.target).getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                    inviteTipDialog.show(supportFragmentManager, "InviteTipDialog");
                }
            } else if (mode != 2) {
                throw null;
            } else {
                InviteBackActivity inviteBackActivity = (InviteBackActivity) this.target;
                UserData userData = UserData.instance;
                Intrinsics.checkExpressionValueIsNotNull(userData, "UserData.getInstance()");
                String uid = userData.uid;
                // The uid must be non-null, or the Kotlin check throws before anything is copied
                // and no toast appears.
                Intrinsics.checkExpressionValueIsNotNull(uid, "UserData.getInstance().uid");
                ViewUtils.copyToClipboard(inviteBackActivity, uid);
                ToastHelper.getInstance().show(R.string.invite_copy_success_toast);
            }
        } else {
            FragmentManager supportFragmentManager2 = ((InviteBackActivity) this.target).getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager2, "supportFragmentManager");
            // The share sheet is shown on the activity's support fragment manager, so it follows
            // the activity's fragment lifecycle.
            SharePresenter.show(supportFragmentManager2);
        }
    }
}
