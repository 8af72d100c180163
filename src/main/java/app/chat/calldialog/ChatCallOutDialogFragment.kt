/*
 * Shows a full-screen dialog offering a video call and a voice call to one user. show puts the
 * user and source into the arguments, and onViewReady copies them into companion fields and sends
 * a pre-call check. Its PreCallCheckEvent reaches CallCheckEventHandler, which calls
 * updateCallLabels to set the labels and click handlers. Each enabled button then requests an
 * intimacy check tagged with lock, and the handler starts the call or shows the not-enough dialog.
 * Because currentUser, currentFrom and lock live in the companion object, every instance shares
 * them and the latest onViewReady wins.
 */
package app.chat.calldialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.videocall.PreCallCheckEvent
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData
import com.obvovik.lanling.router.Router
import com.obvovik.base.app.App
import app.base.dialog.BaseDialogFragment
import common.util.ViewUtils
import app.toast.ToastHelper
import app.config.ApiUrls

class ChatCallOutDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_call_out_dialog, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        (arguments?.getSerializable("key_user") as? User)?.let {
            // The companion fields are written only when the user argument is present; a missing
            // user leaves any earlier values in place.
            currentUser = it
            (arguments?.getString("from"))?.let {
                // The pre-call check is sent only when both the user and the source string are
                // present.
                currentFrom = it
                currentUser?.uid?.let {
                    // Each request gets a fresh tag object, and the PreCallCheckEvent handler does
                    // not compare tags.
                    val requestTag = Object()
                    val request = JsonEventRequest(requestTag, PreCallCheckEvent::class.java)
                    request.requestData.apply {
                        requestUrl = ApiUrls.PRE_CALL_CHECK_URL
                        addQueryData("toUid", it)
                    }
                    request.enqueue()
                }
            }
        }

        // Until PreCallCheckEvent arrives, the buttons show only these default texts. In this
        // class, neither they nor the cancel button have click handlers until then.
        AppEventBus.bindContainerAndHandler(this, CallCheckEventHandler(this))
        requireView().findViewById<AppCompatTextView>(R.id.video_call).apply {
            setText(R.string.chat_call_action_menu_video)
        }
        requireView().findViewById<AppCompatTextView>(R.id.voice_call).apply {
            setText(R.string.call_title)
        }
    }

    companion object {
        /**
         * The simple class name serves as the fragment-manager tag, so show can find an existing
         * instance.
         */
        private val tag = ChatCallOutDialogFragment::class.java.simpleName

        // 亲密度检查请求的 requestTag
        val lock = Object()

        // 当前的目标user
        var currentUser: User? = null

        // 打开通话的来源
        var currentFrom: String? = null

        /**
         * The source is stored with putSerializable, and onViewReady still reads it with getString
         * because the stored value is a String.
         */
        fun show(fragmentManager: FragmentManager, user: User, from: String) {
            val arguments = Bundle()
            arguments.putSerializable("key_user", user)
            arguments.putSerializable("from", from)
            // Reuses a fragment registered under the tag when there is one, and replaces its
            // arguments before showing it. A fragment that is still added is left as it is.
            val fragment = fragmentManager.findFragmentByTag(tag)
            var dialog: ChatCallOutDialogFragment? = if (fragment == null) {
                null
            } else {
                fragment as? ChatCallOutDialogFragment
            }

            if (dialog == null) {
                dialog = ChatCallOutDialogFragment()
            } else if (dialog.isAdded) {
                return
            }
            dialog.setArguments(arguments)
            dialog.show(fragmentManager, tag)
        }

        /**
         * Called from CallCheckEventHandler once the pre-call check answers, and it needs the
         * fragment's view, since requireView throws without one. It sets both labels and wires
         * cancel to dismissDialog. For each call type it installs either a disabled-click handler
         * or one that starts an intimacy check.
         */
        fun updateCallLabels(fragment: ChatCallOutDialogFragment, event: PreCallCheckEvent) {
            val videoMenuText = ViewUtils.getString(R.string.chat_call_action_menu_video)
            val videoLabel = event.videoCall.label
            val videoCallMenuString = getCallLabel(videoMenuText, videoLabel)
            val voiceMenuText = ViewUtils.getString(R.string.chat_call_action_menu_voice)
            val voiceLabel = event.voiceCall.label
            val voiceCallMenuString = getCallLabel(voiceMenuText, voiceLabel)
            fragment.requireView().findViewById<AppCompatTextView>(id.video_call).apply {
                text = videoCallMenuString
            }
            fragment.requireView().findViewById<AppCompatTextView>(id.voice_call).apply {
                text = voiceCallMenuString
            }
            fragment.requireView().findViewById<TextView>(id.cancel).apply {
                ViewUtils.setOnClick(this) {
                    fragment.dismissDialog()
                }
            }

            // A disabled video call still reacts to clicks. It reports the top activity's class
            // name (empty when there is none) with the option video_call_disabled, shows a toast
            // and starts no check.
            if (!event.videoCall.enabled) {
                fragment.requireView().findViewById<AppCompatTextView>(id.video_call).apply {
                    ViewUtils.setOnClick(this) {
                        val clickEvent = ViewUtils.createEvent("click_call_video")
                        ViewUtils.putParam(clickEvent, "To", (App.getInstance().getTopActivity()?.javaClass?.simpleName ?: ""))
                        ViewUtils.putParam(clickEvent, "To_options", "video_call_disabled")
                        ViewUtils.report(clickEvent)
                        ToastHelper.getInstance().show("暂不支持视频通话哦~", true)
                    }
                }
            } else {
                fragment.requireView().findViewById<AppCompatTextView>(id.video_call).apply {
                    ViewUtils.setOnClick(this) {
                        ViewUtils.createEvent("clk_chat_btn_vc_call").let {
                            ViewUtils.report(it)
                        }
                        ViewUtils.report(ViewUtils.createEvent("video_call_check_intimacy_start"))
                        val callUser = currentUser
                        if (callUser != null) {
                            // Tagging the request with lock is what lets CallCheckEventHandler
                            // accept its result. If currentUser is null, the click only reports
                            // the two events.
                            CheckIntimacyEvent.request(lock, callUser.uid, IntimacyData.WHERE.VIDEO_CALL.type, "")
                        }
                    }
                }
            }

            // The voice button follows the same enabled/disabled split as the video button, with
            // its own event names and toast.
            if (!event.voiceCall.enabled) {
                fragment.requireView().findViewById<AppCompatTextView>(id.voice_call).apply {
                    ViewUtils.setOnClick(this) {
                        val clickEvent = ViewUtils.createEvent("click_call_voice")
                        ViewUtils.putParam(clickEvent, "To", (App.getInstance().getTopActivity()?.javaClass?.simpleName ?: ""))
                        ViewUtils.putParam(clickEvent, "To_options", "voice_call_disabled")
                        ViewUtils.report(clickEvent)

                        ToastHelper.getInstance().show("暂不支持语音通话哦", true)
                    }
                }
            } else {
                fragment.requireView().findViewById<AppCompatTextView>(id.voice_call).apply {
                    ViewUtils.setOnClick(this) {
                        ViewUtils.createEvent("clk_chat_btn_aud_call").let {
                            ViewUtils.report(it)
                        }
                        ViewUtils.report(ViewUtils.createEvent("voice_call_check_intimacy_start"))
                        val callUser = currentUser
                        if (callUser != null) {
                            CheckIntimacyEvent.request(lock, callUser.uid, IntimacyData.WHERE.VOICE_CALL.type, "")
                        }
                    }
                }
            }
        }

        /**
         * Appends the label in parentheses and shrinks that suffix to 75% size. For operation
         * Video and label free, the text is Video (free), of length 12, and the span covers
         * offsets 5 to 12. A null label is written as the text null by string concatenation.
         */
        private fun getCallLabel(operation: String, label: String?): SpannableString {
            val text = operation + " (" + label + ")"
            val textSpannable = SpannableString(text)
            val relativeSizeSpan = RelativeSizeSpan(0.75f)
            // With SPAN_EXCLUSIVE_INCLUSIVE, text later appended at the end also takes the smaller
            // size, while text inserted at offset 5 does not.
            textSpannable.setSpan(relativeSizeSpan, operation.length, textSpannable.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            return textSpannable
        }
    }
}
