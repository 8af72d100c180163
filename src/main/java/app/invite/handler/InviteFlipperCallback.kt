/*
 * Listens to the reward flipper on InviteActivity. Each reset sends a request for reward entries,
 * and the InviteRewardSpeakerEvent reply is what InviteActivityEventHandler uses to refill the
 * reward list.
 */
package app.invite.handler

import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteRewardSpeakerEvent
import com.obvovik.lanling.feature.invite.activity.InviteActivity
import com.obvovik.lanling.widget.flipper.ViewFlipper2

class InviteFlipperCallback(private val activity: InviteActivity) : ViewFlipper2.ViewFlippedListener {
    /**
     * Nothing happens on a single flip; only a reset triggers a reload.
     */
    override fun onFlipped(index: Int) {

    }

    /**
     * 奖励轮播广告条
     */
    override fun onFlipReset() {
        JsonEventRequest(
            activity.tag,
            InviteRewardSpeakerEvent::class.java
        ).run {
            this.requestData.run {
                requestUrl = ApiUrls.INVITE_REWARD_SPEAKER_URL
                // Each reload asks for 10 entries.
                addQueryData("num", 10)
            }
            enqueue()
        }
    }
}
