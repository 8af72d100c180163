/*
 * Submits the withdrawal form of InviteWithdrawInfoActivity. A click shows the progress dialog,
 * reads the name and account from the edit fields, and queues a request carrying money, name,
 * account and bind. The reply comes back as an InviteWithdrawEvent, which
 * InviteWithdrawInfoEventHandler uses to close the progress dialog and show the result.
 */
package app.invite.handler

import android.view.View
import android.widget.EditText
import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.invite.InviteWithdrawEvent
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawInfoActivity

class WithdrawInfoSubmitListener(private val activity: InviteWithdrawInfoActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The progress dialog is not shown while the activity is finishing or destroyed, but the
        // request below is still sent.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.progressDialog.show()
        }
        // Only plain spaces are removed, so "a b c" becomes "abc" while tabs or other blank
        // characters stay in the value.
        val name = activity.findViewById<EditText>(id.editName).text.toString().replace(" ", "")
        val account = activity.findViewById<EditText>(id.editAccount).text.toString().replace(" ", "")
        JsonEventRequest(activity.tag, InviteWithdrawEvent::class.java).run {
            this.requestData.run {
                requestUrl = ApiUrls.WITHDRAW_INFO_URL
                addQueryData("amout", activity.money)
                addQueryData("name", name)
                addQueryData("account", account)
                addQueryData("bind", activity.bind)
            }
            // Failures are posted as events too, so the handler can still close the progress
            // dialog when the request fails.
            setPostEventWhenFail(true)
            enqueue()
        }
    }
}
