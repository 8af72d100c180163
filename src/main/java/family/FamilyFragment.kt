package family

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import com.normevo.aiyu.R as AppR
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.MainFamilyEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import common.util.ViewUtils
import family.chat.handler.FamilyChatLoadAction
import im.client.IMClient

/**
 * The family tab: the user's own family on top. Its events arrive through FamilyEventSubscriber (visiting a
 * family, applying to join, creating one, the recommendation dialog); a join that makes the user a member loads
 * the family chat's recent messages and then opens the chat.
 */
class FamilyFragment : BaseFragment() {

    /** Tags this tab's requests. */
    val requestTag = Any()

    private var loadingDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(AppR.layout.fragment_family, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, FamilyEventSubscriber(this))
    }

    /** Shows a progress dialog with [message] until dismissLoading. */
    fun showLoading(message: String) {
        val context = context ?: return
        dismissLoading()
        loadingDialog = ProgressDialog.show(context, null, message, true, false)
    }

    /** Hides the progress dialog, if any. */
    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Shows the user's own family: the page title and the family's name (the block hides without a family). */
    fun onMainFamilyEvent(event: MainFamilyEvent) {
        val view = view ?: return
        view.findViewById<TextView>(R.id.my_family_title).text = event.title
        view.findViewById<TextView>(R.id.my_family_view).text = event.myFamily.name
        view.findViewById<View>(R.id.my_family_layout).visibility =
            if (event.myFamily.id.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Asks a user who may not create a family yet to verify their identity first. */
    fun showVerifyFullDialog() {
        LanLingNormalDialog.show(
            childFragmentManager,
            "",
            getString(AppR.string.family_create_verify_content),
            getString(AppR.string.family_voice_room_verify_cancel),
            getString(AppR.string.family_voice_room_verify_confirm),
            VerifyFullDialogListener(this)
        )
    }

    /**
     * Loads the family chat [chatId]'s messages from [fromMs] to [toMs], then hides the loading dialog and opens
     * the chat; a failure only hides the loading dialog.
     */
    fun openChat(chatId: String, fromMs: Long, toMs: Long) {
        val disposable = IMClient.instance.fetchRoamMessages(chatId, fromMs, toMs)
            .compose { ViewUtils.observableToMain(it) }
            .subscribe(FamilyChatLoadAction(chatId, toMs), FamilyErrorConsumer(this), OpenFamilyChatRunnable(this, chatId))
        activity?.let { ViewUtils.attach(disposable, it) }
    }

    override fun onDestroyView() {
        dismissLoading()
        super.onDestroyView()
    }
}
