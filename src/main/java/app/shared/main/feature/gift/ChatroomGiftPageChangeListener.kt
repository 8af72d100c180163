package app.shared.main.feature.gift

import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import kotlinx.android.synthetic.main.chatroom_gift_dialog.*

/**
 * Switching between the gift sheet's tabs (normal gifts, backpack) records the page and lets the shown tab restore
 * its selection (its onBackPressed re-posts what it has picked, or the empty gift).
 */
class ChatroomGiftPageChangeListener(private val dialog: ChatroomGiftBottomSheetDialog) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val adapter = dialog.view_pager?.adapter as? GiftPagerAdapter ?: return
        adapter.selectPage(position)
        (adapter.getItem(position) as? BaseFragment)?.onBackPressed()
    }
}
