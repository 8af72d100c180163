/*
 * Routes event-bus events to one RoomViewController on the main thread. Result events are first
 * matched to this screen by the controller's request tag or by room id, and dropped otherwise.
 * Failed results are dropped too, and the rest rebind the room or the user's own info. Click
 * events open profiles, seat requests or the gift sheet. An all-channel message event builds a
 * banner that slides across the screen while its text scrolls.
 */
package app.room.control

import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.toast.ToastHelper
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.room.ConfirmSetSeatEvent
import com.obvovik.lanling.event.room.FamilyRoomInfoEvent
import com.obvovik.lanling.event.room.MuteSelfVoiceEvent
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent
import com.obvovik.lanling.event.room.RoomClickSeatEvent
import com.obvovik.lanling.event.room.RoomDownSeatEvent
import com.obvovik.lanling.event.room.RoomEvent
import com.obvovik.lanling.event.room.RoomFollowEvent
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import com.obvovik.lanling.event.room.action.GiftActionClickEvent
import com.obvovik.lanling.event.room.action.RoomDownSeatActionClickEvent
import com.obvovik.lanling.event.room.queue.CancelRoomQueueEvent
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.room.controller.RoomViewController
import app.text.EmojiTextHelper
import com.github.florent37.viewanimator.ViewAnimator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.util.ScreenUtils

class RoomEventHandler(val controller: RoomViewController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomEvent) {
        // The tag check makes this controller ignore room results that another screen requested.
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        controller.bindRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomDownSeatEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        // On failure the room view is left as it was.
        if (event.isFailed) {
            return
        }
        controller.bindRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomFollowEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        // Shows one of two fixed toasts depending on whether the user now follows, and rebinds
        // self info in either case.
        if (event.selfInfo.follow) {
            ToastHelper.getInstance().show("\u5173\u6ce8\u6210\u529f", true)
        } else {
            ToastHelper.getInstance().show("\u53d6\u6d88\u5173\u6ce8", true)
        }
        controller.bindSelfInfo(event.selfInfo)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomSetSeatEvent) {
        // Seat results are matched by room id rather than by request tag, so a successful seat
        // change for this room is bound whichever request caused it.
        if (controller.roomId != event.room.roomInfo.roomId) {
            return
        }
        if (event.isFailed) {
            return
        }
        controller.bindRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CancelRoomQueueEvent) {
        if (event.roomId != controller.roomId) {
            return
        }
        controller.bindSelfInfo(event.selfInfo)
        controller.updateSetSeatButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MuteSelfVoiceEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        controller.bindRoom(event.room)
    }


    /**
     * This event is not filtered, so any down-seat click opens that user's profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomClickDownSeatEvent) {
        controller.showUserProfile(event.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomClickSeatEvent) {
        if (controller.roomId != event.seatInfo.roomId) {
            return
        }
        // An empty seat requests that seat position and passes true, where the down-seat action
        // below passes false. An occupied seat shows its occupant's profile instead.
        if (event.seatInfo.user.isNobody) {
            controller.requestSeat(controller.roomId, true, event.position)
        } else {
            controller.showUserProfile(event.seatInfo.user)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomDownSeatActionClickEvent) {
        controller.requestSeat(event.roomId, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftActionClickEvent) {
        // This event is not filtered by room, so the sheet opens for whichever room and user the
        // event names.
        ChatroomGiftBottomSheetDialog.showForAvroom(controller.activity.supportFragmentManager, event.roomId, event.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(enqueueEvent: AllChannelMessageEmitEvent) {
        val item = enqueueEvent.item
        // Nothing is built once the activity is destroyed or when the event has no item.
        if (!controller.activity.isDestroyed && item != null) {
            // Clearing the old banner first keeps only one all-channel message on screen, and it
            // leaves any earlier banner detached for the stop check below.
            controller.binding.allChannelMessagesLayout.removeAllViews()
            val layout = controller.binding.allChannelMessagesLayout
            layout.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(controller.activity)
            val root = inflater.inflate(R.layout.item_all_channel_message_view, null)
            val mainBgView = root?.findViewById<SimpleDraweeView?>(R.id.main_bg)
            val giftIconView = root?.findViewById<SimpleDraweeView?>(R.id.gift_icon)
            val clickIconView = root?.findViewById<SimpleDraweeView?>(R.id.click_icon)
            val messageView = root?.findViewById<TextView?>(R.id.message)
            val scrollView = root?.findViewById<HorizontalScrollView?>(R.id.scroll_view)
            mainBgView?.setImageURI(item.mainBg)
            giftIconView?.setImageURI(item.giftIcon)
            clickIconView?.setImageURI(item.clickIcon)
            // The timer lasts twice the countdown. For example, a 30-second countdown gives 60000
            // ms and a repeatCount of 3.
            val duration = item.countDown.duration * 1000L * 2
            val repeatCount = item.countDown.duration / 10
            if (messageView != null) {
                var message: String = ""
                // The text repeats repeatCount × 3 times, so 30 seconds gives nine copies. Under
                // 10 seconds repeatCount is 0, the range is empty and the text stays empty.
                for (i in 1L..(repeatCount * 3L)) {
                    message = (StringBuilder(message).append(item.message)).toString()
                }
                EmojiTextHelper.setHtml(messageView, message, R.color.colorDanMuHint)
            }

            // Swallows touches, so only the timer moves the text.
            scrollView?.setOnTouchListener(TouchConsumer)

            // The timer ticks every 25 ms over the whole doubled duration.
            ScrollCountDownTimer(messageView, scrollView, duration, duration, 25).start()

            clickIconView?.setOnClickListener(RouterClickListener(controller))
            controller.binding.allChannelMessagesLayout.addView(root)
            // slide in, stay for the countdown, then slide out
            val enterBuilder = ViewAnimator.animate(root)
            // Enters from one screen width to the right while fading in over one second.
            enterBuilder.property("translationX", (ScreenUtils.screenWidth + 0.0f), 0f)
            enterBuilder.alpha(0f, 1f)
            enterBuilder.duration(1000L)
            enterBuilder.interpolator(AccelerateDecelerateInterpolator())
            enterBuilder.onStart(ChannelStartListener(controller))
            val holdBuilder = enterBuilder.thenAnimate(root)
            // Scaling from 1 to 1 changes nothing visible, so this step only holds the banner
            // still for the countdown's seconds.
            holdBuilder.scaleX(1f, 1f)
            holdBuilder.scaleY(1f, 1f)
            holdBuilder.duration(item.countDown.duration * 1000L)
            val exitBuilder = holdBuilder.thenAnimate(root)
            // Leaves by one screen width to the left over one second, so the chain runs for the
            // countdown plus 2 seconds, for example 32 s.
            exitBuilder.property("translationX", 0f, -ScreenUtils.screenWidth + 0.0f)
            exitBuilder.duration(1000L)
            val stopListener = ChannelStopListener(controller)
            // The stop listener runs only if this banner is still in the layout, so a banner that
            // a newer message replaced ends silently.
            exitBuilder.onStop { if (root?.parent === layout) stopListener.onStop() }.start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfirmSetSeatEvent) {
        if (controller.roomId != event.room.roomInfo.roomId) {
            return
        }
        controller.bindRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyRoomInfoEvent) {
        controller.bindFamily(event.familyInfo)
    }
}
