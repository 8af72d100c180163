/*
 * Builds the chat room screen by inflating its layout once, looking up every required child view
 * and grouping them into a ChatPanelBinding with nested bindings for the emoji pager, the
 * more-actions panel and the entry card. The activity then hands that binding to a
 * ChatRoomViewController, which from then on receives the back-press, stop and destroy callbacks.
 * The binding is lazy, so the layout is inflated when onCreateSafelyAfterAppFinishInit first reads
 * it and that same instance goes to the controller. Before that point no controller exists, so the
 * lifecycle methods fall back to default behaviour.
 */
package com.obvovik.lanling.feature.chatroom.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiEditText
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout

import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView

import app.ui.binding.ChatPanelBinding
import app.ui.binding.UserCardBinding
import app.ui.binding.PagerLayoutBinding
import app.ui.binding.FlexTagsBinding
import app.base.BaseActivity
import app.chatroom.view.ChatRoomView

import `in`.srain.cube.views.CheckImageButton

class ChatRoomActivity : BaseActivity() {

    // Inflates the layout and binds every view, failing on the first one that is missing
    private val viewBinding by lazy {
        // Lookups report a missing ID as a NullPointerException that carries the field name, so
        // the failing view can be identified from the crash message.
        fun missingView(name: String) = NullPointerException("Missing required view with ID: $name")

        // With no parent passed, the root's own XML layout params are not resolved here;
        // setContentView later attaches this view as the activity content.
        val view = layoutInflater.inflate(R.layout.chatroom_activity, null, false)
        val allChannelMessagesLayout = view.findViewById<LinearLayout>(R.id.all_channel_messages_layout)
            ?: throw missingView("allChannelMessagesLayout")
        val bottomLayout = view.findViewById<ConstraintLayout>(R.id.bottom_layout)
            ?: throw missingView("bottomLayout")
        val chatBottomEmojiLayout = view.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout)
            ?: throw missingView("chatBottomEmojiLayout")
        val chatLayout = view.findViewById<ConstraintLayout>(R.id.chat_layout)
            ?: throw missingView("chatLayout")

        val chatMediaEmojiView = view.findViewById<View>(R.id.chat_media_emoji_layout)
            ?: throw missingView("chatMediaEmojiLayout")
        // Children of the emoji pager section are searched only inside that section's view, so an
        // ID reused elsewhere in the layout cannot match.
        val chatEmojiViewPager = chatMediaEmojiView.findViewById<ViewPagerCompat>(R.id.chat_emoji_view_pager)
            ?: throw missingView("chatEmojiViewPager")
        // The ID is the same one used for the section itself, and a view's findViewById checks the
        // view's own ID first, so this returns chatMediaEmojiView itself.
        val chatMediaEmojiLayout = chatMediaEmojiView.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout)
            ?: throw missingView("chatMediaEmojiLayout")
        val chatMediaEmojiBinding = PagerLayoutBinding(
            chatMediaEmojiView as RelativeLayout,
            chatEmojiViewPager,
            chatMediaEmojiLayout
        )

        val chatMoreDialogView = view.findViewById<View>(R.id.chat_more_dialog_layout)
            ?: throw missingView("chatMoreDialogLayout")
        // As with the emoji section, this lookup uses the container's own ID and so resolves to
        // chatMoreDialogView.
        val chatMoreDialogLayout = chatMoreDialogView.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout)
            ?: throw missingView("chatMoreDialogLayout")
        val toast = chatMoreDialogView.findViewById<TextView>(R.id.toast)
            ?: throw missingView("toast")
        val chatMoreDialogBinding = FlexTagsBinding(
            chatMoreDialogView as FlexboxLayout,
            chatMoreDialogLayout,
            toast
        )

        val chatSearchStickerRecyclerView = view.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view)
            ?: throw missingView("chatSearchStickerRecyclerView")

        val chatroomEnterView = view.findViewById<View>(R.id.chatroom_enter_view)
            ?: throw missingView("chatroomEnterView")
        // The entry card's fields are looked up inside chatroomEnterView, so its avatar, name and
        // other children are its own rather than any matching IDs in the chat list.
        val avatar = chatroomEnterView.findViewById<UserAvatarDraweeView>(R.id.avatar)
            ?: throw missingView("avatar")
        val desc = chatroomEnterView.findViewById<EmojiTextView>(R.id.desc)
            ?: throw missingView("desc")
        val generosityLevel = chatroomEnterView.findViewById<TextView>(R.id.generosity_level)
            ?: throw missingView("generosityLevel")
        val name = chatroomEnterView.findViewById<UserNameTextView>(R.id.name)
            ?: throw missingView("name")
        val vipIcon = chatroomEnterView.findViewById<SimpleDraweeView>(R.id.vip_icon)
            ?: throw missingView("vipIcon")
        val chatroomEnterBinding = UserCardBinding(
            chatroomEnterView as ConstraintLayout,
            avatar,
            desc,
            generosityLevel,
            name,
            vipIcon
        )

        val editText = view.findViewById<EmojiEditText>(R.id.edit_text)
            ?: throw missingView("editText")
        val emoji = view.findViewById<CheckImageButton>(R.id.emoji)
            ?: throw missingView("emoji")
        val gift = view.findViewById<ImageButton>(R.id.gift)
            ?: throw missingView("gift")
        val messageRecyclerview = view.findViewById<RecyclerView>(R.id.message_recyclerview)
            ?: throw missingView("messageRecyclerview")
        val redPacket = view.findViewById<ImageButton>(R.id.red_packet)
            ?: throw missingView("redPacket")
        val rightBarrier = view.findViewById<Barrier>(R.id.right_barrier)
            ?: throw missingView("rightBarrier")
        val send = view.findViewById<TextView>(R.id.send)
            ?: throw missingView("send")
        val svgaAnimationView = view.findViewById<SVGAImageView>(R.id.svga_animation_view)
            ?: throw missingView("svgaAnimationView")
        val toastButton = view.findViewById<ImageButton>(R.id.toast_button)
            ?: throw missingView("toastButton")

        // The root must be a KPSwitchRootFrameLayout; the cast fails if the layout's top-level
        // element changes type.
        ChatPanelBinding(
            view as KPSwitchRootFrameLayout,
            allChannelMessagesLayout,
            bottomLayout,
            chatBottomEmojiLayout,
            chatLayout,
            chatMediaEmojiBinding,
            chatMoreDialogBinding,
            chatSearchStickerRecyclerView,
            chatroomEnterBinding,
            editText,
            emoji,
            gift,
            messageRecyclerview,
            redPacket,
            rightBarrier,
            send,
            svgaAnimationView,
            toastButton
        )
    }

    /**
     * Stays null until onCreateSafelyAfterAppFinishInit runs, which is why every lifecycle
     * override reaches it through a safe call.
     */
    private var viewController: ChatRoomView? = null

    public override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        // Reading viewBinding here triggers the lazy inflation; the controller below receives the
        // same cached binding.
        setContentView(viewBinding.root)
        initToolbar()
        // The controller is built last, after the content view and toolbar are in place.
        viewController = ChatRoomViewController(this, viewBinding)
    }

    override fun onBackPressed() {
        viewController?.let {
            // A true result means the controller consumed the press, so the activity is not
            // closed.
            if (it.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    public override fun onDestroy() {
        // The base class is torn down before the controller is told to release its resources.
        super.onDestroy()
        viewController?.let {
            it.onDestroy()
        }
    }

    public override fun onStop() {
        super.onStop()
        viewController?.let {
            it.onStop()
        }
    }
}
