/*
 * Asks the reward-speaker endpoint for its lines with num set to 10 once the view is ready. When
 * the reply arrives as an InviteRewardSpeakerEvent on the main thread, the reward list is rebuilt
 * from scratch with one plain TextView per line. After the rows are replaced, the empty-layout
 * runnable is posted to the root view with kind 0 for an empty list and 1 otherwise.
 */
package core.app.main.feature.invite.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseFragment
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteRewardSpeakerEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.InviteEmptyVisibilityRunnable

/** The invite-back page's list of the latest invite rewards, one line each; an empty layout while there are none. */
class InviteListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_invite_list, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: InviteRewardSpeakerEvent) {
                val root = getView()
                // Replies tagged with another request are dropped, and so is any reply that
                // arrives after the view is gone.
                if (event.isNotFromThisRequestTag(this@InviteListFragment) || root == null) return
                val rows = root.findViewById<LinearLayout>(R.id.invite_reward_list)
                // Clearing first keeps a repeated reply from stacking its lines after the previous
                // ones.
                rows.removeAllViews()
                event.list.forEach { line -> rows.addView(TextView(root.context).apply { text = line }) }
                root.post(InviteEmptyVisibilityRunnable(if (event.list.isEmpty()) 0 else 1, this@InviteListFragment))
            }
        })
        // The handler is bound above before this request is enqueued, so it is already subscribed
        // when the reply is posted.
        JsonEventRequest(this, InviteRewardSpeakerEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.INVITE_REWARD_SPEAKER_URL
            requestData.addQueryData("num", 10)
        }.enqueue()
    }

    /** The view with this id in the fragment's view. */
    fun `_$_findCachedViewById`(id: Int): View = findCachedView(id)
}
