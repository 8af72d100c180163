/*
 * Hides the bottom emoji panel on each click by setting its layout, looked up on the controller's
 * activity, to GONE.
 */
package family.chat.handler

import android.view.View
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/**
 * 点击时隐藏底部表情面板
 */
class EmojiLayoutHideClickListener(
    val controller: FamilyViewController
) : View.OnClickListener {
    override fun onClick(view: View) {
        val emojiLayout = controller.activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout)
        emojiLayout.visibility = View.GONE
    }
}
