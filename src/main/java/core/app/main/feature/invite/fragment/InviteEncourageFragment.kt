package core.app.main.feature.invite.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.config.ApiUrls
import app.share.invite.SharePresenter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteIndexEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.InviteEmptyAnimRunnable

/**
 * The invite-back page's encouragement: while the user has invited nobody (the invite figures'
 * successInviteNum), an empty layout with a pulsing button that opens the share sheet.
 */
open class InviteEncourageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_invite_encourage, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.invite_encourage_button).setOnClickListener { SharePresenter.show(parentFragmentManager) }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: InviteIndexEvent) {
                if (event.isNotFromThisRequestTag(indexRequestTag)) return
                getView()?.post(emptyLayoutToggle(if (event.successInviteNum == 0) 0 else 1))
            }
        })
        if (indexRequestTag === this) {
            JsonEventRequest(this, InviteIndexEvent::class.java).apply {
                requestData.requestUrl = ApiUrls.INVITE_INDEX_URL
            }.enqueue()
        }
    }

    /** The request whose invite figures this part follows: its own, unless its page asks for them already. */
    protected open val indexRequestTag: Any
        get() = this

    /** Shows (kind 0) or hides (1) the empty layout. */
    protected open fun emptyLayoutToggle(kind: Int): Runnable = InviteEmptyAnimRunnable(kind, this)

    /** The view with this id in the fragment's view. */
    fun `_$_findCachedViewById`(id: Int): View = findCachedView(id)
}
