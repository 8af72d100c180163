/*
 * Shared listener that reads a BoardItem from the clicked view's tag and opens that user's profile
 * through Router, always with the source "ranking_list_wealth". It does nothing when the tag holds
 * no item or there is no top activity.
 */
package app.board.ranking

import android.view.View
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.router.Router
import com.obvovik.base.app.App
import common.util.ViewUtils

/**
 * Opens the clicked ranking user's profile from the wealth ranking list.
 */
object BoardItemClickListener : View.OnClickListener {

    override fun onClick(view: View) {

        val item = ViewUtils.getTag(view) as BoardItem?
        if (item != null) {
            val activity = App.getInstance().topActivity
            if (activity != null) {
                Router.instance
                    .openUser(
                        activity,
                        item.user,
                        from = "ranking_list_wealth"
                    )
            }
        }
    }
}
