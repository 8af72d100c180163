/*
 * Shows a full-screen dialog comparing intimacy between a target user and the signed-in user. The
 * Intimacy and User come from the key_intimacy and key_user arguments. Only when both are present
 * are the two avatars, the title with the total number and the rule texts filled in, while the
 * close button is wired in every case.
 */
package app.chat.calldialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.base.dialog.BaseDialogFragment2
import image.AvatarParam
import app.image.ImageLoader
import app.data.UserData
import common.util.ViewUtils

class ChatIntimacyDialogFragment : BaseDialogFragment2() {

    companion object {
        val tag: String = ChatIntimacyDialogFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_intimacy_dialog, container, false)
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // 关闭按钮
        requireView().findViewById<ImageButton>(R.id.close).apply {
            ViewUtils.setOnClick(this) {
                dismiss()
            }
        }

        (arguments?.getSerializable("key_intimacy") as? Intimacy)?.let { intimacy ->
            (arguments?.getSerializable("key_user") as? User)?.let { targetUser ->
                val leftAvatar = requireView().findViewById<UserAvatarDraweeView>(R.id.left_avatar)
                // The target user's avatar goes on the left and the signed-in user's on the right,
                // the reverse of IntimacyNotEnoughDialog.
                ImageLoader.load(draweeView = leftAvatar,
                        param = buildAvatarOptions(targetUser))

                val rightAvatar = requireView().findViewById<UserAvatarDraweeView>(R.id.right_avatar)
                ImageLoader.load(draweeView = rightAvatar,
                        param = buildAvatarOptions(UserData.getInstance().user))

                requireView().findViewById<TextView>(R.id.intimacy_title).apply {
                    // totalNum is converted to a string and passed as the format argument of the
                    // title resource.
                    text = this@ChatIntimacyDialogFragment.getString(R.string.chat_intimacy_dialog_title, intimacy.totalNum.toString())
                }

                requireView().findViewById<TextView>(R.id.intimacy_rule_title).apply {
                    text = intimacy.ruleTitle
                }

                requireView().findViewById<TextView>(R.id.intimacy_rule_desc).apply {
                    text = intimacy.ruleDesc
                }
            }
        }
    }

    /**
     * Builds avatar options with size 80 passed to setUser and a border in the chat intimacy
     * accent colour. The border width of 2 dp is converted to whole pixels by toInt, which drops
     * any fraction.
     */
    fun buildAvatarOptions(user: User): AvatarParam {
        return AvatarParam.AvatarParamBuilder().apply {
            setUser(user, 80)
            withBorder = true
            borderColor = ViewUtils.getColor(R.color.chat_intimacy_accent)
            borderWidth = ViewUtils.dp(2).toInt()
        }.build()
    }
}
