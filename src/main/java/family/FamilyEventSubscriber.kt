/*
 * Receives EventBus events on the main thread and turns them into actions on the given
 * FamilyFragment. Main-family events are forwarded to it, and a create-permission check either
 * opens the profile editor or explains the refusal. A visit click shows loading and asks
 * FamilyData to join as a guest under the fragment's requestTag. The join result or an error event
 * with that tag then ends the loading. Events carrying another request tag are ignored, so replies
 * meant for other screens leave this fragment untouched.
 */
package family

import android.content.Intent
import android.text.TextUtils
import app.toast.ToastHelper
import family.recommend.FamilyRecommendDialog
import com.normevo.aiyu.R
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyCreatePermissionCheckEvent
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import com.obvovik.lanling.event.family.MainFamilyEvent
import com.obvovik.lanling.event.family.MainFamilyRecommendDialogEvent
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import lib.framework.core.util.time.TimeData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class FamilyEventSubscriber(private val family: FamilyFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFamilyEvent) {
        family.onMainFamilyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyCreatePermissionCheckEvent) {
        if (event.permitted) {
            val context = family.context
            // The editor is started with an explicit null family extra rather than no extra.
            val intent = Intent(context, FamilyProfileEditActivity::class.java)
            intent.putExtra("key_family", null as Serializable?)
            context?.startActivity(intent)
        } else {
            // A refused user who is already fully verified only sees the server's tip; anyone else
            // is offered full verification.
            if (event.fullVerified) {
                ToastHelper.getInstance().show(event.tip, true)
            } else {
                family.showVerifyFullDialog()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVisitClickEvent) {
        // The loading shown here is cleared later by the FamilyApplyJoinEvent or ErrorMessageEvent
        // carrying the same requestTag.
        family.showLoading(family.getString(R.string.process_dialog_message))
        FamilyData.joinFamily(family.requestTag, event.familyId, FamilyRole.GUEST, event.from)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyApplyJoinEvent) {
        // Join results from requests made by other screens are skipped.
        if (event.isNotFromThisRequestTag(family.requestTag)) return
        if (!event.result) {
            family.dismissLoading()
            return
        }
        // Chooses by the position of the returned role in FamilyRole; other positions do nothing
        // and leave the loading shown.
        when (event.role.ordinal) {
            2 -> {
                family.dismissLoading()
                // The toast tells the user the application succeeded and is awaiting review.
                ToastHelper.getInstance().show("申请成功，正在等待审核", true)
            }
            3 -> {
                val currentTime = TimeData.getInstance().getServerTime().time
                // from one day before the server time up to now
                family.openChat(event.chatId, currentTime - 86400000L, currentTime)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(family.requestTag)) return
        family.dismissLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFamilyRecommendDialogEvent) {
        if (event.isNotFromThisRequestTag(family.requestTag)) return
        // A recommendation without a family name is never shown, and neither is one that arrives
        // while the fragment has no activity.
        if (!TextUtils.isEmpty(event.familyName)) {
            family.activity?.let {
                FamilyRecommendDialog(event)
                    .show(it.supportFragmentManager, "MainFamilyRecommendDialog")
            }
        }
    }
}
