package family

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.config.ApiUrls
import app.main.data.http.result.ApiResult
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R as AppR
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyCreatePermissionCheckEvent
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import com.obvovik.lanling.event.family.MainFamilyEvent
import com.obvovik.lanling.event.family.MainFamilyRecommendDialogEvent
import com.obvovik.lanling.feature.family.data.FamilyListData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import common.util.ViewUtils
import core.net.RequestCallback
import d.a.a.a.b.family.FamilyListItem
import family.chat.handler.FamilyChatLoadAction
import family.chat.handler.FamilyListPresenter
import family.chat.handler.FamilyMainEventHandler
import family.list.holder.FamilyRankViewHolder
import family.list.holder.FamilyViewHolder
import im.client.IMClient
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import io.reactivex.Observable
import lib.framework.core.util.time.TimeData

/**
 * The family list page: the user's own family on top, the families to discover (the week's ranking or every
 * family) and "create family". Its events arrive through FamilyEventSubscriber (visiting a family, applying to
 * join, the create permission, the recommendation dialog) and the list's through FamilyMainEventHandler; a join
 * that makes the user a guest or member loads the family chat's recent messages and then opens the chat.
 */
class FamilyFragment : BaseFragment() {

    /** Tags this tab's requests. */
    val requestTag = Any()

    private var loadingDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(AppR.layout.fragment_family, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, FamilyEventSubscriber(this))
        val adapter = ViewTypeAdapter<FamilyListItem>()
        adapter.addHolderCreator(1, null, FamilyViewHolder::class.java, 0)
        adapter.addHolderCreator(2, null, FamilyRankViewHolder::class.java, 0)
        val listData = FamilyListData(requestTag, "week")
        val refreshLayout = view.findViewById<SwipeRefreshLayout>(AppR.id.family_list_refresh)
        val presenter = FamilyListPresenter(requireContext(), listData, adapter, refreshLayout,
            view.findViewById<RecyclerView>(AppR.id.family_list_recycler))
        AppEventBus.bindContainerAndHandler(this, FamilyMainEventHandler(presenter, adapter))
        refreshLayout.setOnRefreshListener { presenter.refresh() }
        view.findViewById<View>(AppR.id.family_list_rank_tab).setOnClickListener { listData.type = "week"; presenter.refresh() }
        view.findViewById<View>(AppR.id.family_list_all_tab).setOnClickListener { listData.type = "all"; presenter.refresh() }
        view.findViewById<View>(AppR.id.family_create_button).setOnClickListener {
            JsonEventRequest(requestTag, FamilyCreatePermissionCheckEvent::class.java).apply {
                requestData.setRequestUrl(ApiUrls.FAMILY_CREATE_CHECK)
            }.enqueue()
        }
        view.findViewById<View>(R.id.my_family_layout).setOnClickListener { openMyFamily() }
        presenter.refresh()
        JsonEventRequest(requestTag, MainFamilyEvent::class.java).apply { requestData.setRequestUrl(ApiUrls.FAMILY_MAIN) }.enqueue()
        JsonEventRequest(requestTag, MainFamilyRecommendDialogEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.FAMILY_RECOMMEND)
        }.enqueue()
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
        view.findViewById<TextView>(R.id.my_family_view).tag = event.myFamily.id
        view.findViewById<View>(R.id.my_family_layout).visibility =
            if (event.myFamily.id.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Loads the user's own family's profile; FamilyInfoConsumer hands it to onFamilyInfo. */
    private fun openMyFamily() {
        val familyId = view?.findViewById<TextView>(R.id.my_family_view)?.tag as String? ?: return
        showLoading(getString(AppR.string.process_dialog_message))
        val timestamp = TimeData.getInstance().serverTime.time
        val profile = Observable.create<ApiResult<JsonData>> { emitter ->
            val request = JsonEventRequest(requestTag, MainFamilyEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.FAMILY_PROFILE)
            request.requestData.addQueryData("id", familyId)
            request.setRequestHandler(object : RequestCallback {
                override fun processOriginData(data: Any?): Any = data as JsonData

                override fun onRequestFail(failData: FailData?) {
                    emitter.onError(IllegalStateException("family profile failed"))
                }

                override fun onRequestFinish(data: Any?) {
                    val reply = data as JsonData
                    emitter.onNext(ApiResult(reply.optInt("code"), reply.optString("message"), reply.optJson("data")))
                    emitter.onComplete()
                }
            })
            request.enqueue()
        }
        val disposable = profile.subscribe(FamilyInfoConsumer(this, familyId, timestamp), FamilyErrorConsumer(this))
        activity?.let { ViewUtils.attach(disposable, it) }
    }

    /**
     * The profile ([data]) of the user's family [familyId], asked at [timestamp]: a member's chat is stored and
     * opened with the last day's messages; otherwise the family is visited.
     */
    fun onFamilyInfo(familyId: String, data: Any?, timestamp: Long) {
        val profile = data as JsonData? ?: return dismissLoading()
        val role = FamilyRole.from(profile.optString("role")) ?: FamilyRole.NONE
        if (role == FamilyRole.NONE || role == FamilyRole.WAITING_APPROVAL) {
            dismissLoading()
            FamilyVisitClickEvent(familyId, "family_list").post()
            return
        }
        val chatId = profile.optJson("family").optString("chatId")
        val chatInfo = JsonData.newMap()
        chatInfo.put("chatId", chatId)
        chatInfo.put("type", "FAMILY")
        chatInfo.put("familyId", familyId)
        chatInfo.put("name", profile.optJson("family").optString("name"))
        chatInfo.put("role", profile.optString("role"))
        if (profile.has("countDown")) {
            chatInfo.put("countDown", profile.optJson("countDown"))
        }
        ViewUtils.updateChatInfoList(listOf(chatInfo))
        openChat(chatId, timestamp - 86400000L, timestamp)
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
