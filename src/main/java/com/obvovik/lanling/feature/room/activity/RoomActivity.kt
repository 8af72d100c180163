/*
 * Runs the room screen: it inflates room_activity by hand into a ChatRoomBinding, lays the content
 * out under a transparent status bar and gives the binding to a RoomViewController, which holds
 * the room state. Back presses go to the controller. When the screen stops while in a room it
 * reports a minimize event and shows a floating bubble with the room icon, and resuming removes
 * the bubble again. Destroying it reports an exit, sends an exit request, leaves the call channel
 * unless another controller holds the call state, and removes any bubble.
 */
package com.obvovik.lanling.feature.room.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiEditText
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.base.app.App
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.feature.room.RoomFloatWindowManager
import com.obvovik.lanling.feature.room.controller.RoomViewController
import app.config.ApiUrls
import app.ui.binding.ChatRoomBinding
import app.room.floating.FloatingClickLauncher
import app.av.room.state.CallState
import app.av.room.state.ProxyHolder
import common.util.ScreenUtils as ScreenMetrics
import app.base.BaseActivity
import app.image.ImageLoadParam
import app.image.ImageLoader
import common.util.ViewUtils

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
class RoomActivity : BaseActivity() {

    /**
     * Built on first access, which is the setContentView call below. Each required view is looked
     * up by id, and a missing one throws a NullPointerException that names the field, so a layout
     * that lacks a view fails right here.
     */
    private val viewBinding: ChatRoomBinding by lazy {
        // Inflated with no parent and not attached, so the root's layout params are set later by
        // setContentView.
        val rootView = layoutInflater.inflate(R.layout.room_activity, null, false)
        val allChannelMessagesLayout = rootView.findViewById<LinearLayout>(R.id.all_channel_messages_layout)
                ?: throw NullPointerException("Missing required view with ID: ".plus("allChannelMessagesLayout"))
        val announcementButton = rootView.findViewById<TextView>(R.id.announcement_button)
                ?: throw NullPointerException("Missing required view with ID: ".plus("announcementButton"))
        val close = rootView.findViewById<ImageButton>(R.id.close)
                ?: throw NullPointerException("Missing required view with ID: ".plus("close"))
        val downSeatDivider = rootView.findViewById<View>(R.id.down_seat_divider)
                ?: throw NullPointerException("Missing required view with ID: ".plus("downSeatDivider"))
        val downSeatMemberCountDesc = rootView.findViewById<TextView>(R.id.down_seat_member_count_desc)
                ?: throw NullPointerException("Missing required view with ID: ".plus("downSeatMemberCountDesc"))
        val downSeatRecyclerview = rootView.findViewById<RecyclerView>(R.id.down_seat_recyclerview)
                ?: throw NullPointerException("Missing required view with ID: ".plus("downSeatRecyclerview"))
        val editTextview = rootView.findViewById<EmojiEditText>(R.id.edit_textview)
                ?: throw NullPointerException("Missing required view with ID: ".plus("editTextview"))
        val familyButton = rootView.findViewById<TextView>(R.id.family_button)
                ?: throw NullPointerException("Missing required view with ID: ".plus("familyButton"))
        val followButton = rootView.findViewById<TextView>(R.id.follow_button)
                ?: throw NullPointerException("Missing required view with ID: ".plus("followButton"))
        val giftButton = rootView.findViewById<ImageView>(R.id.gift_button)
                ?: throw NullPointerException("Missing required view with ID: ".plus("giftButton"))
        val luckYouButton = rootView.findViewById<ImageView>(R.id.luck_you_button)
                ?: throw NullPointerException("Missing required view with ID: ".plus("luckYouButton"))
        val memberLayout = rootView.findViewById<ConstraintLayout>(R.id.member_layout)
                ?: throw NullPointerException("Missing required view with ID: ".plus("memberLayout"))
        val messageRecyclerview = rootView.findViewById<RecyclerView>(R.id.message_recyclerview)
                ?: throw NullPointerException("Missing required view with ID: ".plus("messageRecyclerview"))
        val micButton = rootView.findViewById<ImageView>(R.id.mic_button)
                ?: throw NullPointerException("Missing required view with ID: ".plus("micButton"))
        val ownerName = rootView.findViewById<TextView>(R.id.owner_name)
                ?: throw NullPointerException("Missing required view with ID: ".plus("ownerName"))
        val roomName = rootView.findViewById<TextView>(R.id.room_name)
                ?: throw NullPointerException("Missing required view with ID: ".plus("roomName"))
        val rootLayout = rootView.findViewById<ConstraintLayout>(R.id.root_layout)
                ?: throw NullPointerException("Missing required view with ID: ".plus("rootLayout"))
        val seatRecyclerview = rootView.findViewById<RecyclerView>(R.id.seat_recyclerview)
                ?: throw NullPointerException("Missing required view with ID: ".plus("seatRecyclerview"))
        val setSeatButton = rootView.findViewById<TextView>(R.id.set_seat_button)
                ?: throw NullPointerException("Missing required view with ID: ".plus("setSeatButton"))
        val svgaAnimationView = rootView.findViewById<SVGAImageView>(R.id.svga_animation_view)
                ?: throw NullPointerException("Missing required view with ID: ".plus("svgaAnimationView"))
        // The layout's top element must be a ConstraintLayout, or this cast throws.
        ChatRoomBinding(rootView as ConstraintLayout, allChannelMessagesLayout, announcementButton, close,
                downSeatDivider, downSeatMemberCountDesc, downSeatRecyclerview, editTextview, familyButton,
                followButton, giftButton, luckYouButton, memberLayout, messageRecyclerview, micButton,
                ownerName, roomName, rootLayout, seatRecyclerview, setSeatButton, svgaAnimationView)
    }

    /**
     * Stays null until onCreateSafelyAfterAppFinishInit runs, so each lifecycle method reaches it
     * through a null-safe call and does nothing before then.
     */
    var controller: RoomViewController? = null

    /**
     * super is not called, so the activity is not finished by default; the controller decides, and
     * while it is null the back press is ignored.
     */
    override fun onBackPressed() {
        controller?.onBackPressed()
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()
        val window = window
        // The translucent-status flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // added for the statusBarColor set below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val decorView = window.decorView
        // Lets content draw behind the status bar while keeping the reported insets stable.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        setContentView(viewBinding.root)
        // Created after setContentView so the controller works with views that are already
        // attached to the window.
        controller = RoomViewController(this, viewBinding)
    }

    override fun onStop() {
        super.onStop()
        // Runs only when a controller and a room exist; the return below leaves onStop when the
        // room has no roomInfo, so neither the event nor the bubble is produced.
        controller?.room?.run {
            val roomInfo = this.roomInfo ?: return
            val roomId = roomInfo.roomId
            val event = ViewUtils.createEvent("av_room_minimize")
            ViewUtils.putParam(event, "room_id", roomId)
            ViewUtils.report(event)

            val magnetView = FloatingMagnetView(ViewUtils.getContext())
            magnetView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Places the bubble at 80% of the screen width and 30% of the height, e.g. x = 864 and
            // y = 702 on a 1080 by 2340 screen.
            magnetView.x = ScreenMetrics.screenWidth * .8f
            magnetView.y = ScreenMetrics.screenHeight * .3f
            val activity = controller!!.activity
            // Tapping the bubble is handled by a launcher built with the controller's activity.
            magnetView.setMagnetViewListener(FloatingClickLauncher(activity))
            val floatView = LayoutInflater.from(ViewUtils.getContext()).inflate(R.layout.room_float_window_view, null, false)
            val coverIcon = floatView.findViewById<SimpleDraweeView>(R.id.cover_icon)
            // The room icon is loaded as a 64 by 64 circle into the bubble's cover view.
            ImageLoader.load(coverIcon, ImageLoadParam.ImageLoadParamBuilder().setUrl(roomInfo.icon)
                    .apply {
                        circle = true
                    }
                    .setWidth(64)
                    .setHeight(64)
                    .build())
            magnetView.addView(floatView)
            // The custom view is set before add, so the bubble added is this magnet view.
            FloatingView.get().apply {
                customView(magnetView)
                add()
            }
        }
    }



    override fun onResume() {
        super.onResume()
        controller?.run {
            // Points the controller at the activity now on top of the app before the bubble is
            // removed.
            currentActivity = App.getInstance().topActivity
            // 确保没有floatWindow
            RoomFloatWindowManager.getInstance().destroyFloatView()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.run {
            room?.let {
                // room and it are the same object here, so both ids come from the same roomInfo.
                val roomId = room!!.roomInfo.roomId
                val channelId = it.roomInfo.channelId
                val type = it.roomInfo.tag
                //离开房间
                val event = ViewUtils.createEvent("av_room_exit")
                ViewUtils.putParam(event, "room_id", roomId)
                ViewUtils.putParam(event, "room_model", type)
                ViewUtils.putParam(event, "duration", roomNumber)
                ViewUtils.report(event)
                // The exit request carries the controller's request tag and its own roomId
                // property, is queued without waiting, and its result event has no receiver.
                val request = JsonEventRequest(requestTag, NoReceiverJsonEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.ROOM_EXIT).addQueryData("roomId", this.roomId)
                request.enqueue()

                val state = CallState.instance
                // Closed for another room, whose screen holds the channel now: it is left as it is.
                if (state.roomListener != null && state.roomListener !== this) return@let

                // The call state is marked as not joined before the proxy leaves the channel read
                // from roomInfo.
                state.joined = false
                state.roomProxy?.leaveChannel(channelId)

                state.isConnected = false
                // The proxy holder's listener is cleared only when a room proxy exists.
                if (state.roomProxy != null) {
                    ProxyHolder.instance.listener = null
                }
                state.roomListener = null
                state.isConnected = false

            }
            // Runs whether or not a room was present or the channel was left, so no bubble
            // outlives the screen.
            RoomFloatWindowManager.getInstance().destroyFloatView()
        }
    }

}
