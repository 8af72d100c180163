package app.share.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.config.ApiUrls
import app.util.AbTestManager
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteIndexEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.util.ViewUtils
import unnamed.ShareClickListener

/**
 * The share sheet: one button per channel (WeChat friend, Moments, QQ, Momo, Kuaishou, Douyin), each carrying the
 * share text ("key_share_text") as its tag for unnamed/ShareClickListener.
 */
class SharePresenter : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.share_presenter_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val text = arguments?.getString("key_share_text")
        buttons.forEachIndexed { kind, id ->
            val button = view.findViewById<View>(id)
            ViewUtils.setTag(button, text)
            button.setOnClickListener(ShareClickListener(kind, this))
        }
        if (text == null) {
            // Opened without a text (show): the invite's share text, as the server gives it.
            AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
                @Subscribe(threadMode = ThreadMode.MAIN)
                fun onEvent(event: InviteIndexEvent) {
                    val root = getView()
                    if (event.isNotFromThisRequestTag(this@SharePresenter) || root == null) return
                    buttons.forEach { ViewUtils.setTag(root.findViewById(it), event.share) }
                }
            })
            JsonEventRequest(this, InviteIndexEvent::class.java).apply {
                requestData.requestUrl = ApiUrls.INVITE_INDEX_URL
            }.enqueue()
        }
    }

    private val buttons = listOf(R.id.share_wechat_friend, R.id.share_wechat_timeline, R.id.share_qq, R.id.share_momo,
        R.id.share_kuaishou, R.id.share_tiktok)

    companion object {
        /** Shows the sheet with the invite's share text, which it asks the server for. */
        @JvmStatic
        fun show(fm: FragmentManager) {
            SharePresenter().show(fm, "SharePresenter")
        }

        /** Shows the sheet with [text] to share. */
        @JvmStatic
        fun open(fm: FragmentManager, text: String) {
            SharePresenter().apply { arguments = bundleOf("key_share_text" to text) }.show(fm, "SharePresenter")
        }

        /** Tracks a share through [channel]. */
        @JvmStatic
        fun reportChannel(presenter: SharePresenter, channel: String) {
            AbTestManager.getInstance().trackEventWithBundle("invite_share_channel", bundleOf("channel" to channel))
        }

        /** Puts [text] on the clipboard, for the user to paste in the app the sheet opens. */
        @JvmStatic
        fun setShareText(presenter: SharePresenter, text: String) {
            ViewUtils.copyToClipboard(presenter.requireContext(), text)
        }
    }
}
