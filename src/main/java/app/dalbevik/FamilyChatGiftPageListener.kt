/*
 * Keeps a gift dialog's pager and footer in step: every page change is passed to the dialog's
 * fragment adapter, then the footer swaps between the charge row and the backpack hint.
 */
package app.dalbevik

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog

class FamilyChatGiftPageListener(private val dialog: FamilyChatGiftBottomSheetDialog) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * The adapter is told about the new page before the footer views are toggled.
     */
    override fun onPageSelected(position: Int) {
        dialog.fragmentAdapter.selectPage(position)

        // Page 1 shows the backpack hint in place of the charge row; every other page shows the
        // charge row. The dialog's view must exist here, or the non-null assertion throws.
        if (position == 1) {
            dialog.view!!.findViewById<LinearLayout>(R.id.charge).visibility = View.GONE
            dialog.view!!.findViewById<TextView>(R.id.tv_backpack_hint).visibility = View.VISIBLE
        } else {
            dialog.view!!.findViewById<LinearLayout>(R.id.charge).visibility = View.VISIBLE
            dialog.view!!.findViewById<TextView>(R.id.tv_backpack_hint).visibility = View.GONE
        }
    }

}
