/*
 * When the share view on InviteWithdrawActivity is tapped, shares the text from the stored index
 * event and logs an invite_share_v2 event with from set to cash.
 */
package app.invite.handler

import android.os.Bundle
import android.view.View
import app.share.ShareHelper2
import app.util.AbTestManager
import common.util.ViewUtils
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawActivity

class WithdrawShareClickListener(private val activity: InviteWithdrawActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Before the index event arrives there is nothing to share, so the tap is ignored and
        // nothing is logged.
        activity.indexEvent?.let {
            val share = it.share
            ViewUtils.hideKeyboard()
            ShareHelper2.shareText(share, false)
            AbTestManager.getInstance()
                .trackEventWithBundle("invite_share_v2", Bundle().apply {
                    this.putString("from", "cash")
                })
        }
    }

}
