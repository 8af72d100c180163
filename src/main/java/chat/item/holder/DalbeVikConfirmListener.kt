/*
 * A dialog item listener that, from the top activity, opens the family chat gift sheet for the
 * given conversation, family and user. It ignores which item was picked, and it does nothing when
 * there is no top activity.
 */
package chat.item.holder

import android.content.DialogInterface
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog
import com.obvovik.base.app.App

class DalbeVikConfirmListener(private val conversationId: String, private val familyId: String, private val user: User) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragmentActivity = App.getInstance().topActivity
        if (fragmentActivity != null) {
            FamilyChatGiftBottomSheetDialog.show(fragmentActivity.supportFragmentManager, conversationId, familyId, user)
        }
    }
}
