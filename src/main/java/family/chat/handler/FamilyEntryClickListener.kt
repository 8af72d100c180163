/*
 * Handles each click by building a new GiftButtonListener on the controller and passing the
 * clicked view to it.
 */
package family.chat.handler

import android.view.View
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.obvovik.lanling.feature.family.controller.GiftButtonListener

/**
 * 点击时通过 Router 跳转
 */
class FamilyEntryClickListener(
    val controller: FamilyViewController
) : View.OnClickListener {
    override fun onClick(v: View) {
        GiftButtonListener(controller).invoke(v)
    }
}
