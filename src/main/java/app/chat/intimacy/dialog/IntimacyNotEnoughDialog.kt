/*
 * Shows a full-screen dialog telling the user that their intimacy with another user is too low for
 * the requested action. show builds a new instance each time, passes the content, target user and
 * source in the arguments, and keeps fromNotice in a companion field. The view fills in the
 * avatars, title and HTML message only when both the content and user arguments are present. Both
 * buttons are wired to dismiss, and a show event is reported with the source.
 */
package app.chat.intimacy.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.chat.model.intimacy.DialogContent
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.base.dialog.BaseDialogFragment2
import app.image.ImageLoader
import app.text.EmojiTextHelper
import app.data.UserData
import common.util.ViewUtils

class IntimacyNotEnoughDialog : BaseDialogFragment2() {

    companion object {
        private val tag = IntimacyNotEnoughDialog::class.java.simpleName

        private var fromNotice: Boolean = false

        fun show(fragmentManager: FragmentManager, dialogContent: DialogContent, toUser: User, from: String, fromNotice: Boolean = false) {
            val arguments = Bundle()
            // Stored in the companion object rather than the arguments, so every instance sees the
            // value from the most recent show call.
            this.fromNotice = fromNotice
            arguments.putSerializable("key_dialog_content", dialogContent)
            arguments.putSerializable("key_user", toUser)
            arguments.putString("from", from)
            // Unlike ChatCallOutDialogFragment.show, there is no lookup by tag, so calling show
            // twice adds two dialogs.
            IntimacyNotEnoughDialog().apply {
                setArguments(arguments)
                show(fragmentManager, IntimacyNotEnoughDialog.tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.intimacy_not_enough_dialog, container, false)
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        (arguments?.getSerializable("key_dialog_content") as? DialogContent)?.let { content ->
            (arguments?.getSerializable("key_user") as? User)?.let { targetUser ->
                ImageLoader.loadAvatar(avatarView = requireView().findViewById<UserAvatarDraweeView>(R.id.left_avatar),
                        user = UserData.getInstance().user,
                        size = 80,
                        borderWidth = 2,
                        borderColorResId = R.color.user_info_avatar_border)
                // The signed-in user appears on the left and the target user on the right, both at
                // size 80 with border width 2.
                ImageLoader.loadAvatar(avatarView = requireView().findViewById<UserAvatarDraweeView>(R.id.right_avatar),
                        user = targetUser,
                        size = 80,
                        borderWidth = 2,
                        borderColorResId = R.color.user_info_avatar_border)
                requireView().findViewById<TextView>(R.id.title).apply {
                    text = content.title
                }
                requireView().findViewById<EmojiTextView>(R.id.message).apply {
                    // The content string is rendered as HTML through EmojiTextHelper.
                    EmojiTextHelper.setHtml(this, content.content, 0)
                }
            }
        }

        // 关闭按钮
        requireView().findViewById<ImageButton>(R.id.close)?.apply {
            ViewUtils.setOnClick(this) {
                dismiss()
            }
        }

        // In this code the upgrade button only dismisses the dialog and starts no other action.
        requireView().findViewById<Button>(R.id.upgrade_intimacy)?.apply {
            ViewUtils.setOnClick(this) {
                dismiss()
            }
        }

        // The show event is reported on every view creation, even when the content or user
        // argument is missing; a missing source is sent as an empty string.
        val from = arguments?.getString("from") ?: ""
        val event = ViewUtils.createEvent("intimacy_not_enough_dialog_show")
        ViewUtils.putParam(event, "from", from)
        ViewUtils.report(event)
    }
}
