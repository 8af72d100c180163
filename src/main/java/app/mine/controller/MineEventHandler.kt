/*
 * Turns the responses to the "mine" page requests, and media selections, into updates on the
 * owning fragment's views. Every handler runs on the main thread. The two user handlers drop any
 * event whose request tag is not this controller's, and the media handler drops any result from
 * another source. The handlers share the controller's fragment view, momentAdapter and family
 * field. They call requireView, so the fragment's view must exist when an event arrives.
 */
package app.mine.controller

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import common.util.ViewUtils
import com.normevo.aiyu.R as AiyuR
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.event.user.UserMineEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineEventHandler(val viewController: MineViewController) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserMineEvent) {
        // Both requests from MineViewController.refresh carry the controller's own tag, so this
        // check keeps one controller from taking responses meant for another.
        if (event.isNotFromThisRequestTag(viewController.requestTag)) {
            return
        }
        // Cache the latest VIP type
        val extra = UserExtra.getInstance()
        // The VIP type is set on the shared UserExtra instance first and then persisted by save,
        // so code that reads UserExtra later sees the new value.
        extra.vipType = event.vipInfo.type
        extra.save()

        ViewUtils.bindCount(viewController.fragment.requireView().findViewById<LinearLayout>(R.id.task_layout), event.visitorCount)

        // TextUtils.isEmpty is true for both null and "", so a missing or blank soliloquy shows
        // the fixed prompt text instead.
        if(TextUtils.isEmpty(event.soliloquy)){
            viewController.fragment.requireView().findViewById<TextView>(R.id.id_desc).apply {
                text = "编辑资料，让更多的人认识你"
            }
        }else{
            viewController.fragment.requireView().findViewById<TextView>(R.id.id_desc).apply {
                text = event.soliloquy
            }
        }

        viewController.fragment.requireView().findViewById<TextView>(R.id.tvFriendNum).apply {
            // The count is shown as it arrives, with no formatting; only the "new" badges below
            // are capped.
            text = event.friendCount
        }
        viewController.fragment.requireView().findViewById<TextView>(R.id.tvNewFriendNum).apply {
            val addCount = event.friendAddCount
            // Badge rule: a zero or negative count hides the badge, 999 shows "999", and 1000 or
            // more shows "999+". The same rule is repeated for follows, fans and visitors.
            if (addCount > 0) {
                visibility = View.VISIBLE
                text = if (addCount > 999) "999+" else "$addCount"
            } else {
                visibility = View.GONE
            }
        }
        viewController.fragment.requireView().findViewById<TextView>(R.id.tvFollowNum).apply {
            text = event.subscribeCount
        }
        viewController.fragment.requireView().findViewById<TextView>(R.id.tvNewFollowNum).apply {
            val addCount = event.subscribeAddCount
            // Same badge rule as the friend badge, applied to subscribeAddCount.
            if (addCount > 0) {
                visibility = View.VISIBLE
                text = if (addCount > 999) "999+" else "$addCount"
            } else {
                visibility = View.GONE
            }
        }
        viewController.fragment.requireView().findViewById<TextView>(R.id.tvFansNum).apply {
            text = event.fansCount
        }
        viewController.fragment.requireView().findViewById<TextView>(R.id.tvNewFansNum).apply {
            val addCount = event.fansAddCount
            // Same badge rule, applied to fansAddCount.
            if (addCount > 0) {
                visibility = View.VISIBLE
                text = if (addCount > 999) "999+" else "$addCount"
            } else {
                visibility = View.GONE
            }
        }
        viewController.fragment.requireView().findViewById<TextView>(R.id.tvVisitorNum).apply {
            text = event.visitorCount
        }
        viewController.fragment.requireView().findViewById<TextView>(R.id.visitor_count).apply {
            val addCount = event.visitorAddCount
            // Same badge rule, applied to visitorAddCount, on the visitor_count badge.
            if (addCount > 0) {
                visibility = View.VISIBLE
                text = if (addCount > 999) "999+" else "$addCount"
            } else {
                visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        // An empty selection ends handling before the source and type are checked.
        if (event.mediaPathList.isEmpty()) return
        // Only results whose fromType is 7 are handled here, and any other value is ignored.
        if (event.fromType != 7) {
            return
        }
        // Only the "image" type leads to the publish screen, and every other type is dropped.
        when (event.type) {
            "image" -> {
                // fragment.activity is passed as it is, so it may be null if the fragment is
                // detached.
                Router.instance.openPublish(viewController.fragment.activity, null, event.type,
                    event.mediaPathList, event.original)
            }
            else -> return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserHomePageEvent) {
        if (event.isNotFromThisRequestTag(viewController.requestTag)) return
        // The family is stored before the feed is checked, so it is updated even when the feed is
        // empty.
        viewController.family = event.familyInfo
        if (event.feedImages.isNotEmpty()) {
            viewController.fragment.requireView().findViewById<TextView>(R.id.user_moment_title).apply {
                // The title count comes from feedCount, not from the number of images in the list.
                text = ViewUtils.getString(AiyuR.string.user_my_moment_title, event.feedCount)
            }
            // The list is replaced and then fully redrawn, because notifyDataSetChanged gives no
            // per-item change details.
            viewController.momentAdapter.setItems(event.feedImages)
            viewController.momentAdapter.notifyDataSetChanged()
            viewController.fragment.requireView().findViewById<ConstraintLayout>(R.id.moment_overview_layout).visibility = View.VISIBLE
            viewController.fragment.requireView().findViewById<TextView>(R.id.tvEmptyMoment).visibility = View.GONE
        } else {
            // With an empty feed the overview is hidden and the empty text is shown, but the
            // adapter keeps whatever items it held before.
            viewController.fragment.requireView().findViewById<ConstraintLayout>(R.id.moment_overview_layout).visibility = View.GONE
            viewController.fragment.requireView().findViewById<TextView>(R.id.tvEmptyMoment).visibility = View.VISIBLE
        }
    }
}
