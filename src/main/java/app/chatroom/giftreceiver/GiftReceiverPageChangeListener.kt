/*
 * Makes the gift-receiver chooser recompute its confirm state whenever its ViewPager selects a
 * page; the position itself is ignored.
 */
package app.chatroom.giftreceiver

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.feature.chatroom.activity.ChatroomGiftReceiverChooseActivity

class GiftReceiverPageChangeListener(private val activity: ChatroomGiftReceiverChooseActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.refreshConfirmState()
    }
}
