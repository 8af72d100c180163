/*
 * Runs the screen of a voice room: init pads the root view, sets up the message, seat and
 * down-seat lists, wires the buttons, binds RoomEventHandler on AppEventBus, requests audio focus
 * and then asks for permissions before running the join action. Room state from the server enters
 * through bindRoom. That call fills the name, owner, seats, self state and down-seat list, and
 * leaves tag data on buttons that the click handlers later read back. Signals from the voice
 * channel arrive through the RoomEventListener callbacks, chiefly onMessageReceived. It shows chat
 * and system messages, plays or queues gift animations, and handles "action" subtypes by rebinding
 * the room or sending requests. Each request is a JsonEventRequest or RoomData call carrying
 * requestTag. The seatsUpdating flag makes speaker-volume seat updates give way to full seat
 * updates.
 */
package com.obvovik.lanling.feature.room.controller

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.app.base.data.MessageIdCache
import app.data.UserData
import app.storage.defaultStorage
import app.toast.ToastHelper
import com.app.base.ui.list.GridSpacingItemDecoration
import base.list.diff.ListUpdate as DiffListAdapter
import base.list.diff.ListUpdate as MessageItemFactory
import app.room.base.BaseRoomFragment
import app.ui.binding.ChatRoomBinding
import app.room.tag.SeatListDiffer
import app.room.control.RoomActionFactory
import app.room.control.RoomAnimationListener
import app.room.control.RoomEventHandler
import app.room.control.SeatDialogListener
import app.room.control.SendMessageListener
import app.room.ui.SeatControlFragment
import com.app.client.feature.room.holder.DownSeatHolder
import app.room.item.RoomSeatHolder
import com.app.client.feature.room.holder.message.TextMessageHolder
import com.app.client.feature.room.holder.message.system.GiftHolder
import com.app.client.feature.room.holder.message.system.SystemAnnouncementHolder
import com.app.client.feature.room.holder.message.system.UnsupportedHolder
import com.app.client.feature.room.holder.message.system.WelcomeHolder
import app.room.request.RoomMessageSender
import d.a.a.a.p0.message.DownSeatInfo
import d.a.a.a.p0.message.UserItem
import d.a.a.a.p0.message.content.ChatMessage
import d.a.a.a.p0.message.content.MessageBase
import d.a.a.a.p0.message.content.system.SystemAnnouncementMessage as AnnouncementMessage
import d.a.a.a.p0.message.content.system.GiftMessage
import d.a.a.a.p0.message.content.system.UnsupportedMessage as HtmlMessage
import d.a.a.a.p0.message.content.system.WelcomeMessage
import app.config2.GiftSvgaCache
import app.config.ApiUrls
import com.app.voice.callback.RoomEventListener
import app.av.message.ChatMessage as RoomMessage
import app.av.room.state.CallState
import com.normevo.aiyu.R
import common.util.ViewUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.FamilyRoomInfoEvent
import com.obvovik.lanling.event.room.MuteSelfVoiceEvent
import com.obvovik.lanling.event.room.RoomDownSeatEvent
import com.obvovik.lanling.event.room.RoomEvent
import com.obvovik.lanling.event.room.RoomFollowEvent
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.room.activity.RoomActivity
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.feature.room.fragment.RoomMicQueueDialog
import com.obvovik.lanling.feature.family.fragment.room.FamilyRoomMicQueueDialog
import com.obvovik.lanling.feature.room.fragment.RoomOnlineUsersDialog
import com.obvovik.lanling.feature.room.model.Room
import com.obvovik.lanling.feature.room.model.SeatInfo
import com.obvovik.lanling.feature.room.model.SelfInfo
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router
import `in`.srain.cube.request.JsonData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import lib.framework.core.task.TaskExecutor
import lib.base.core.task.simple.SimpleTask
import app.ui.list.ViewTypeAdapter as MultiTypeAdapter
import java.util.Locale
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Built with the room activity and its inflated binding. The init block below starts the
 * permission flow at once, so construction has side effects beyond wiring views.
 */
class RoomViewController(
    val activity: RoomActivity,
    viewBinding: ChatRoomBinding
) : RoomEventListener {
    /**
     * Lateinit, so every click handler, callback or request that reads roomId throws
     * UninitializedPropertyAccessException if it runs before roomId is assigned.
     */
    lateinit var roomId: String
    /**
     * Set by bindRoom only when the room has owner info, and otherwise left as it was. onGiftClick
     * passes its user as the gift recipient, or null before any owner is known.
     */
    var ownerSeatInfo: SeatInfo? = null
    /**
     * Null until the first bindRoom. That call stores the given object, and later calls merge into
     * it with update, so this reference stays the same instance after the first bind.
     */
    var room: Room? = null

    var flag = false
    /**
     * Subscription of the latest gift SVGA load. showGiftAnimation disposes the previous one
     * before starting another, so only the newest load can start playback.
     */
    var giftDisposable: Disposable? = null
    /**
     * Set true when a gift animation starts playing. While it is true, onMessageReceived offers
     * new gifts to pendingGifts instead of playing them.
     */
    var giftAnimating = false
    /**
     * True while a full seat diff submitted by updateSeats is pending. Volatile makes a write on
     * one thread visible to reads of the flag on any other thread.
     */
    @Volatile var seatsUpdating = false
    /**
     * Read by returnToMain: when set and not a RoomActivity, its own intent is restarted instead
     * of opening MainActivity.
     */
    var currentActivity: Activity? = null
    /**
     * Holds the last value passed to onRoomNumberChanged.
     */
    var roomNumber: Long = 0L

    val binding = viewBinding
    /**
     * The same object is passed as the tag of every JsonEventRequest and RoomData call made by
     * this controller.
     */
    val requestTag = Any()

    /**
     * Passed to requestAudioFocus in init. Its callback ignores every change, so losing focus does
     * not pause or mute anything here.
     */
    val audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Ignore focus changes
        }
    }

    /**
     * Seat grid. It is fed only through its differ in updateSeats, and onSpeakersChanged reads its
     * current list as the base for speaking flags.
     */
    var seatAdapter = SeatListDiffer()
    /**
     * Users who are not on a seat. The list is replaced whole with setItems and
     * notifyDataSetChanged, never patched.
     */
    var downSeatAdapter = MultiTypeAdapter<UserItem>()
    /**
     * Chat list. Items are only appended, by displayMessageIfNeed.
     */
    var messageAdapter = MultiTypeAdapter<MessageBase>()
    /**
     * Gifts that arrived while another gift animation was playing. The queue is unbounded, so
     * offer never rejects a gift.
     */
    val pendingGifts: Queue<NormalGift> = LinkedBlockingQueue()

    init {
        // The notch height saved under "key_notch_height" wins. Without it, the system
        // status_bar_height dimension is used, or 0 when getIdentifier finds no such resource and
        // returns 0. Example: nothing saved, a 72px status bar and a top padding of 10 give a top
        // padding of 82.
        val mmkv = defaultStorage()
        val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        val notchHeight = mmkv.getInt(
            "key_notch_height",
            if (identifier > 0) Resources.getSystem().getDimensionPixelSize(identifier) else 0
        )
        val rootLayout = binding.rootLayout
        // Only the top padding keeps its old value, with the notch added; start, end and bottom
        // are forced to 0.
        rootLayout.setPaddingRelative(0, rootLayout.paddingTop + notchHeight, 0, 0)

        // These view-type ids must match the types the message items report: 1 text, 200
        // welcome, 300 unsupported, 400 gift, 500 announcement.
        messageAdapter.addHolderCreator(1, null, TextMessageHolder::class.java, 20)
        messageAdapter.addHolderCreator(200, null, WelcomeHolder::class.java, 20)
        messageAdapter.addHolderCreator(500, null, SystemAnnouncementHolder::class.java, 20)
        messageAdapter.addHolderCreator(300, null, UnsupportedHolder::class.java, 20)
        messageAdapter.addHolderCreator(400, null, GiftHolder::class.java, 20)
        binding.messageRecyclerview.adapter = messageAdapter

        // The seat list and, below, the down-seat list each register a single view type, 0.
        seatAdapter.addHolderCreator(0, null, RoomSeatHolder::class.java, 10)
        binding.seatRecyclerview.addItemDecoration(GridSpacingItemDecoration(4, 4, 0, true))
        binding.seatRecyclerview.adapter = seatAdapter

        downSeatAdapter.addHolderCreator(0, null, DownSeatHolder::class.java, 6)
        binding.downSeatRecyclerview.addItemDecoration(GridSpacingItemDecoration(6, 4, 0, false))
        binding.downSeatRecyclerview.adapter = downSeatAdapter

        // The animation view's callback gets this controller.
        binding.svgaAnimationView.setCallback(RoomAnimationListener(this))
        ViewUtils.onClick(binding.followButton) { view -> onFollowClick(view) }
        ViewUtils.onClick(binding.close, unnamed.ActionClickListener(0, this))
        ViewUtils.onClick(binding.announcementButton) { view -> onAnnouncementClick(view) }
        ViewUtils.onClick(binding.setSeatButton) { view -> onSetSeatClick(view) }
        ViewUtils.onClick(binding.micButton) { view -> onMicClick(view) }
        // IME actions from the input field go to SendMessageListener, which gets this controller.
        binding.editTextview.setOnEditorActionListener(SendMessageListener(this))
        ViewUtils.onClick(binding.luckYouButton) { view -> onLuckYouClick(view) }
        ViewUtils.onClick(binding.giftButton) { view -> onGiftClick(view) }
        ViewUtils.onClick(binding.downSeatMemberCountDesc) { view -> onDownSeatDescClick(view) }
        ViewUtils.onClick(binding.familyButton) { view -> onFamilyClick(view) }

        // Ties RoomEventHandler, built on this controller, to the activity on AppEventBus.
        AppEventBus.bindContainerAndHandler(activity, RoomEventHandler(this))

        // The safe cast leaves audioManager null when no AudioManager comes back, and then no
        // focus is requested.
        val audioManager = ViewUtils.getContext().getSystemService(android.content.Context.AUDIO_SERVICE) as? AudioManager
        // Asks for transient focus on the voice-call stream. The returned result is not checked.
        audioManager?.requestAudioFocus(audioFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)

        // The join step, successAction, runs only after both permissions are granted. On denial,
        // errorRunnable finishes the activity and removes its task, so the room never starts.
        val successAction = unnamed.RoomJoinRunnable(0, this)
        val errorRunnable = Runnable { activity.finishAndRemoveTask() }
        checkPermissionForAudio(errorRunnable, successAction)
    }

    /**
     * launchWhenCreated holds the request until the activity's lifecycle is at least CREATED.
     * RxPermissions.request emits true only when all listed permissions are granted, so one denial
     * takes the error branch. The result is observed on the main thread, and the subscription is
     * handed to ViewUtils.attach together with the activity.
     */
    private fun checkPermissionForAudio(errorRunnable: Runnable, successAction: Runnable) {
        activity.lifecycleScope.launchWhenCreated {
            ViewUtils.attach(
                RxPermissions(activity)
                    .request("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Boolean> { granted ->
                        if (!granted) {
                            // On denial a toast is shown first, then errorRunnable closes the
                            // room.
                            ToastHelper.getInstance().show("请检查您的录音和文件权限是否开启", true)
                            errorRunnable.run()
                        } else {
                            successAction.run()
                        }
                    }),
                activity
            )
        }
    }

    /**
     * Reads the current follow state from the tag that bindSelfInfo sets, and does nothing when
     * there is no tag. It sends the inverse, so a tag of true sends follow=false. The button
     * itself is not changed here.
     */
    private fun onFollowClick(view: View) {
        val isFollow = ViewUtils.getTagData(view) as Boolean? ?: return
        val rtid = this.requestTag
        val id = this.roomId
        val event = JsonEventRequest(rtid, RoomFollowEvent::class.java)
        val d = event.requestData
        d.setRequestUrl(ApiUrls.ROOM_FOLLOW)
        d.addQueryData("follow", !isFollow)
        d.addQueryData("roomId", id)
        event.enqueue()
    }

    /**
     * The SelfInfo tag comes from bindSelfInfo, so clicks before the first bind do nothing. Owners
     * get three entries with mode 0; any other role gets two entries with mode 1.
     */
    fun onCloseClick(view: View) {
        val self = ViewUtils.getTagData(view) as SelfInfo? ?: return
        if (self.role == "owner") {
            val moreActions = arrayOf(activity.getString(R.string.room_more_action_exit_room), activity.getString(R.string.room_more_action_setting), activity.getString(R.string.room_more_action_mininume))
            AlertDialog.Builder(activity)
                .setItems(moreActions) { _, which -> onMoreAction(which, 0) }
                .show()
        } else {
            val moreActions = arrayOf(activity.getString(R.string.room_more_action_exit_room), activity.getString(R.string.room_more_action_mininume))
            AlertDialog.Builder(activity)
                .setItems(moreActions) { _, which -> onMoreAction(which, 1) }
                .show()
        }
    }

    /**
     * Indices follow the lists built in onCloseClick. Minimize sits at index 2 for the owner and
     * at index 1 for everyone else. In mode 0, index 1 opens the room's edit screen.
     */
    private fun onMoreAction(which: Int, mode: Int) {
        if (mode == 0) {
            when (which) {
                0 -> this.activity.finishAndRemoveTask()
                1 -> Router.instance.openRoomProfileEdit(activity, roomId)
                2 -> returnToMain()
            }
        } else if (mode == 1) {
            when (which) {
                0 -> this.activity.finishAndRemoveTask()
                1 -> returnToMain()
            }
        }
    }

    /**
     * Only a null tag skips the dialog; an empty announcement still opens it. The callback
     * overrides nothing, so closing the dialog has no further effect.
     */
    private fun onAnnouncementClick(view: View) {
        val announcement = ViewUtils.getTagData(view) as String? ?: return
        LanLingNormalDialog.show(
            activity.supportFragmentManager,
            activity.getString(R.string.family_room_announcement_dialog_title),
            announcement,
            "",
            activity.getString(R.string.action_confirm),
            object : LanLingNormalDialog.Callback() {},
            Gravity.START
        )
    }

    /**
     * The branches mirror updateSetSeatButton, so the action matches the button's label. In
     * MIC_MODE_FREEDOM anyone takes a seat directly. Otherwise only a "member" whose position is
     * "ordinary" does; other members and every other role open the mic queue. A direct seat
     * request carries no seat number.
     */
    private fun onSetSeatClick(view: View) {
        val currentRoom = room ?: return
        if (currentRoom.roomInfo.micMode == "MIC_MODE_FREEDOM") {
            requestSeat(this.roomId, true)
        } else if (currentRoom.selfInfo.role == "member") {
            if (currentRoom.selfInfo.position == "ordinary") {
                requestSeat(this.roomId, true)
            } else {
                showMicQueue()
            }
        } else {
            showMicQueue()
        }
    }

    /** The mic queue: in a family's room (the family button's family) the family's, else the room's own. */
    private fun showMicQueue() {
        // The family tag is set by bindFamily. A family with an empty id falls back to the room's
        // own queue.
        val family = ViewUtils.getTagData(binding.familyButton) as Family?
        if (family != null && family.id.isNotEmpty()) {
            FamilyRoomMicQueueDialog.show(activity.supportFragmentManager, family.id, roomId)
        } else {
            RoomMicQueueDialog.show(activity.supportFragmentManager, roomId)
        }
    }

    /**
     * The tag holds banVoiceStatus. When banned, only a toast is shown and the button is not
     * toggled. Otherwise the selected state flips first and its new value is sent as "mute", so
     * selected means muted, as in bindSelfInfo. Local audio is not switched here; bindSelfInfo
     * calls setAudioEnabled.
     */
    private fun onMicClick(view: View) {
        if (ViewUtils.getTagData(view) as Boolean? == true) {
            ToastHelper.getInstance().show(R.string.family_room_mic_ban_toast)
        } else {
            view.isSelected = !view.isSelected
            val rtid = this.requestTag
            val uid = UserData.getInstance().uid
            val id = this.roomId
            val requestOpen = view.isSelected
            val event = JsonEventRequest(rtid, MuteSelfVoiceEvent::class.java)
            val request = event.requestData
            request.setRequestUrl(ApiUrls.ROOM_MUTE_SELF_VOICE)
            request.addQueryData("userId", uid)
            request.addQueryData("roomId", id)
            request.addQueryData("mute", requestOpen)
            event.enqueue()
        }
    }

    private fun onLuckYouClick(view: View) {
        // Opened with the source "voiceRoom" and this room's id.
        LuckYouDialogFragment.newInstance("voiceRoom", this.roomId)
            .showDialog(activity.supportFragmentManager, LuckYouDialogFragment.TAG)
    }

    private fun onGiftClick(view: View) {
        // The recipient is the owner's user, or null while ownerSeatInfo is unset.
        ChatroomGiftBottomSheetDialog.showForAvroom(
            activity.supportFragmentManager, this.roomId, this.ownerSeatInfo?.user
        )
    }

    private fun onDownSeatDescClick(view: View) {
        val fragmentManager = this.activity.supportFragmentManager
        val id = this.roomId
        val arg = Bundle()
        // The dialog reads the room id under "key_room_id".
        arg.putString("key_room_id", id)
        val r = RoomOnlineUsersDialog()
        r.arguments = arg
        r.showDialog(fragmentManager, RoomOnlineUsersDialog.TAG)
    }

    /**
     * Opens the profile by the family's chatId, not its id, and does nothing without a family tag.
     */
    private fun onFamilyClick(view: View) {
        val family = ViewUtils.getTagData(view) as Family? ?: return
        val router = Router.instance
        router.openFamilyProfile(this.activity, family.chatId, "voiceRoom")
    }

    /**
     * Reacts only to the current user's own join, by fetching room detail again. The response
     * arrives as a RoomEvent.
     */
    override fun onUserJoined(fuid: String) {
        if (UserData.getInstance().isSelf(fuid)) {
            val rtid = this.requestTag
            val id = this.roomId
            val request = JsonEventRequest(rtid, RoomEvent::class.java)
            val d = request.requestData
            d.setRequestUrl(ApiUrls.roomDetail)
            d.addQueryData("roomId", id)
            request.enqueue()
        }
    }

    /**
     * Any type other than "action" is shown through displayMessageIfNeed. A system "gift" also
     * plays or queues an animation when its payload has giftInfo, and is displayed either way.
     * "action" messages are never displayed; they are routed by subtype below, and unknown
     * subtypes are ignored.
     */
    override fun onMessageReceived(message: RoomMessage) {
        val type = message.type
        if (type != "action") {
            if (type != "system") {
                displayMessageIfNeed(message)
            } else {
                val subtype = message.subtype
                if (subtype != "gift") {
                    displayMessageIfNeed(message)
                } else {
                    // A missing payload or giftInfo skips the animation, but the message still
                    // reaches displayMessageIfNeed.
                    val giftInfo = message.payload?.optJson("giftInfo")
                    if (giftInfo != null) {
                        val gift = NormalGift(0, giftInfo)
                        if (giftAnimating) {
                            pendingGifts.offer(gift)
                        } else {
                            showGiftAnimation(gift)
                        }
                    }
                    displayMessageIfNeed(message)
                }
            }
            // Ends here so that chat and system messages never reach the action routing.
            return
        }

        val subtype = message.subtype

        when (subtype) {
            "operateUserVoice" -> {
                // Without a room payload the action is dropped. Only the targeted user acts on it,
                // and the room is not rebound here.
                val room = message.payload?.optJson("room") ?: return
                if (UserData.getInstance().isSelf(message.targetUid)) {
                    val newRoom = Room(room)
                    val rtid = this.requestTag
                    val uid = UserData.getInstance().uid
                    val id = this.roomId
                    // Mute is sent when muted or banned. Example: muteStatus false and
                    // banVoiceStatus true send mute=true and show the disable toast.
                    val requestOpen = newRoom.selfInfo.muteStatus || newRoom.selfInfo.banVoiceStatus
                    val event = JsonEventRequest(rtid, MuteSelfVoiceEvent::class.java)
                    val d = event.requestData
                    d.setRequestUrl(ApiUrls.ROOM_MUTE_SELF_VOICE)
                    d.addQueryData("userId", uid)
                    d.addQueryData("roomId", id)
                    d.addQueryData("mute", requestOpen)
                    event.enqueue()
                    if (newRoom.selfInfo.banVoiceStatus) {
                        ToastHelper.getInstance().show(R.string.family_room_action_disable_user_voice_toast)
                    } else {
                        ToastHelper.getInstance().show(R.string.family_room_action_enable_user_voice_toast)
                    }
                }
            }
            "modifyRoomAdministration" -> {
                // A change in administration rebinds the whole room from the payload;
                // updateRoomInfo and cancelRoomAdministration below do the same.
                val room = message.payload?.optJson("room") ?: return
                bindRoom(Room(room))
            }
            "updateDownSeatList" -> {
                // Replaces the down-seat users and the count text from the payload's downSeatInfo,
                // and does nothing without it.
                val downSeatListData = message.payload?.optJson("downSeatInfo") ?: return
                val count = downSeatListData.optInt("downSeatMemberCount")
                val downSeatInfo = ViewUtils.parseList(downSeatListData.optJson("user"), DownSeatInfo.UserMapper)
                downSeatAdapter.setItems(downSeatInfo)
                downSeatAdapter.notifyDataSetChanged()
                binding.downSeatMemberCountDesc.text = activity.getString(R.string.room_down_seat_member_count_desc, count.toString())
            }
            "updateFamilyInfo" -> {
                // Without familyInfo nothing changes, and the family button keeps its old state.
                val familyData = message.payload?.optJson("familyInfo")
                val family = familyData?.let { Family(it) }
                if (family != null) {
                    bindFamily(family)
                }
            }
            "inviteSetSeat" -> {
                // The invite dialog is shown only to the targeted user, and only while the
                // activity is at least STARTED, so it is never shown while the activity is
                // stopped.
                if (UserData.getInstance().isSelf(message.targetUid) && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    LanLingNormalDialog.show(
                        activity.supportFragmentManager,
                        "",
                        activity.getString(R.string.room_invite_set_seat_dialog_title),
                        activity.getString(R.string.room_invite_set_seat_dialog_refuse),
                        activity.getString(R.string.room_invite_set_seat_dialog_confirm),
                        SeatDialogListener(this)
                    )
                }
            }
            "operateRoom", "forceCloseRoom" -> {
                if (subtype == "operateRoom") {
                    // operateRoom does not read the payload; it fetches both room detail and
                    // family info again.
                    requestRoomUpdates(roomId)
                } else if (subtype == "forceCloseRoom") {
                    // The close text is looked up in the payload's message map under the
                    // upper-cased role, using the default locale. Example: role "owner" looks up
                    // "OWNER", and the fixed fallback text is used when that key is missing. The
                    // activity's task is finished after the toast.
                    val msgData = message.payload?.optJson("message")?.optMapOrNew()
                    ToastHelper.getInstance().show(msgData?.optString(this.room?.selfInfo?.role?.uppercase(Locale.getDefault()), "房间已关闭"), true)
                    this.activity.finishAndRemoveTask()
                }
            }
            "updateRoomInfo" -> {
                val room = message.payload?.optJson("room") ?: return
                bindRoom(Room(room))
            }
            "modifySetSeatQueue", "kickOutSeat" -> {
                // Only the targeted user reacts. modifySetSeatQueue asks for a seat with no seat
                // number, and kickOutSeat calls downSeat.
                if (UserData.getInstance().isSelf(message.targetUid)) {
                    val isInQueue = subtype == "modifySetSeatQueue"
                    requestSeat(roomId, isInQueue, null)
                }
            }
            "cancelRoomAdministration" -> {
                val room = message.payload?.optJson("room") ?: return
                bindRoom(Room(room))
            }
        }
    }

    /**
     * Messages aimed at another user are dropped; a null or blank target counts as everyone. The
     * rest is handed to TaskExecutor as a SimpleTask pairing markReceived with display. display
     * changes the adapter and scrolls the RecyclerView, so it must run on the main thread.
     */
    fun displayMessageIfNeed(message: RoomMessage) {
        // Only messages aimed at the current user or at everyone are shown
        if (!UserData.getInstance().isSelf(message.targetUid) && !message.targetUid.isNullOrBlank()) {
            return
        }
        // Records the message id in MessageIdCache.
        val markReceived: () -> Unit = { MessageIdCache.instance.record(message.id) }
        val display = Runnable {
            // Picks the list item: "text" becomes ChatMessage, and the four known system subtypes
            // get their own classes. Any other type yields null, and nothing is shown.
            val item: MessageBase? = when (message.type) {
                "text" -> ChatMessage(message.toJson())
                "system" -> {
                    var item: MessageBase? = null
                    var handled = true
                    when (message.subtype) {
                        "gift" -> item = GiftMessage(message.toJson())
                        "roomAnnouncement" -> item = AnnouncementMessage(message.toJson())
                        "welcome" -> item = WelcomeMessage(message.toJson())
                        "html" -> item = HtmlMessage(message.toJson())
                        else -> handled = false
                    }
                    // An unknown system subtype is still shown, as an HtmlMessage built from a map
                    // with the same type and subtype, an empty sender, content and attrs, and a
                    // fixed text.
                    if (!handled) {
                        val data = JsonData.newMap()
                        data.put(RoomMessage.KEY_SENDER, "")
                        data.put(RoomMessage.KEY_TYPE, message.type)
                        data.put(RoomMessage.KEY_SUBTYPE, message.subtype)
                        data.put(RoomMessage.KEY_TEXT, "【该版本不支持该消息】")
                        data.put(RoomMessage.KEY_CONTENT, "")
                        data.put(RoomMessage.KEY_ATTRS, "")
                        item = HtmlMessage(data)
                    }
                    item
                }
                else -> null
            }

            if (item != null) {
                // The item is added before notifyItemInserted so that the adapter reports the new
                // size when the insert is announced.
                messageAdapter.items.add(item)
                messageAdapter.notifyItemInserted(messageAdapter.items.size - 1)
                // Scrolls to the last row. Example: 5 items scroll to position 4, and a single
                // item scrolls to 0.
                val scrollPosition = if (messageAdapter.itemCount > 1) messageAdapter.itemCount - 1 else 0
                binding.messageRecyclerview.scrollToPosition(scrollPosition)
            }
        }
        TaskExecutor.execute(SimpleTask(markReceived, display))
    }

    /**
     * Same branches as onSetSeatClick. The direct-seat label gets the apply icon; the queue label
     * embeds waitNumber and has no icon. Example: waitNumber 3 formats the queue string with "3".
     * Without a bound room, nothing changes.
     */
    fun updateSetSeatButton() {
        val currentRoom = room ?: return
        val setSeatButton = binding.setSeatButton
        if (currentRoom.roomInfo.micMode == "MIC_MODE_FREEDOM") {
            setSeatButton.text = activity.getString(R.string.room_set_seat_button)
            setSeatButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.room_apply_button_prefix_icon, 0, 0, 0)
        } else if (currentRoom.selfInfo.role == "member") {
            if (currentRoom.selfInfo.position == "ordinary") {
                setSeatButton.text = activity.getString(R.string.room_set_seat_button)
                setSeatButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.room_apply_button_prefix_icon, 0, 0, 0)
            } else {
                setSeatButton.text = activity.getString(R.string.room_queue_seat_button, currentRoom.roomInfo.waitNumber.toString())
                setSeatButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        } else {
            setSeatButton.text = activity.getString(R.string.room_queue_seat_button, currentRoom.roomInfo.waitNumber.toString())
            setSeatButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Only state 1 is acted on, by finishing the room's task; reason is ignored.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        if (state == 1) {
            activity.finishAndRemoveTask()
        }
    }

    /**
     * When currentActivity is set and is not a RoomActivity, that activity's own intent object
     * gets CLEAR_TOP and SINGLE_TOP added and is started again; if it has no intent, nothing
     * happens. Otherwise MainActivity is opened. This activity is not finished here.
     */
    fun returnToMain() {
        val previous = this.currentActivity
        val intent = previous?.intent

        if (previous != null && previous !is RoomActivity) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
            }
        } else {
            val mainIntent = Intent(activity, MainActivity::class.java)
            activity.startActivity(mainIntent)
        }
    }

    /**
     * The user's own sent messages take the same filter and display path as received ones.
     */
    override fun onMessageSent(message: RoomMessage) {
        displayMessageIfNeed(message)
    }

    override fun onKickedOut() {
        ToastHelper.getInstance().show(R.string.room_action_kick_out_room_toast)
        activity.finishAndRemoveTask()
    }

    override fun onRoomNumberChanged(roomNumber: Long) {
        this.roomNumber = roomNumber
    }

    /**
     * Skipped while a full seat update is pending, and the loop checks the flag again so that it
     * can stop midway. Each seat is deep-copied before setting isSpeaking, so the differ compares
     * untouched old items with new ones. Example: speakers {"u2"} over seats u1 and u2 give u1
     * false and u2 true.
     */
    override fun onSpeakersChanged(audioVolumeIndicatorMap: Set<String>) {
        if (seatsUpdating) return

        val currentSeats = seatAdapter.list.toMutableList()
        val updatedSeats = ArrayList<SeatInfo>()

        for (seat in currentSeats) {
            if (seatsUpdating) return
            val newSeat = seat.deepCopy()
            newSeat.isSpeaking = audioVolumeIndicatorMap.contains(newSeat.user.uid)
            updatedSeats.add(newSeat)
        }
        updateSeats(updatedSeats, false)
    }

    override fun onMicHidden(hidden: Boolean) {
        if (hidden) {
            binding.micButton.visibility = View.GONE
        } else {
            binding.micButton.visibility = View.VISIBLE
        }
    }

    /**
     * Sends two independent requests with the same tag, whose results arrive as RoomEvent and
     * FamilyRoomInfoEvent.
     */
    fun requestRoomUpdates(roomId: String) {
        val rtid = this.requestTag
        val roomEvent = JsonEventRequest(rtid, RoomEvent::class.java)
        val roomData = roomEvent.requestData
        roomData.setRequestUrl(ApiUrls.roomDetail)
        roomData.addQueryData("roomId", roomId)
        roomEvent.enqueue()

        val familyEvent = JsonEventRequest(rtid, FamilyRoomInfoEvent::class.java)
        val familyData = familyEvent.requestData
        familyData.setRequestUrl(ApiUrls.FAMILY_ROOM_INFO)
        familyData.addQueryData("roomId", roomId)
        familyEvent.enqueue()
    }

    /**
     * A full update sets seatsUpdating and clears it in onDiffFinished. A partial update reports
     * itself cancelled whenever seatsUpdating is true. Example: a speaker diff is pending when
     * bindRoom submits a full one; the speaker diff then reports cancelled.
     */
    fun updateSeats(list: List<SeatInfo>, fullUpdate: Boolean) {
        if (fullUpdate) {
            // Volume indications are skipped until this diff is applied
            seatsUpdating = true
            val callback = object : DiffListAdapter.DiffCallback() {
                override fun onDiffFinished() {
                    seatsUpdating = false
                }
            }
            seatAdapter.differ.submit(MessageItemFactory.create(list, callback))
        } else {
            val callback = object : DiffListAdapter.DiffCallback() {
                override fun isCancelled(): Boolean = seatsUpdating
            }
            seatAdapter.differ.submit(MessageItemFactory.create(list, callback))
        }
    }

    /**
     * On the first bind the room is stored, its announcement is shown as a local system message,
     * and "av_room_enter" is reported when the intent carries "from". Later binds merge into the
     * stored room. The views below are filled from the argument in both cases.
     */
    fun bindRoom(room: Room) {
        val currentRoom = this.room
        if (currentRoom == null) {
            this.room = room
            val announcement = room.roomInfo.announcement
            val builder = RoomMessageSender.create()
            builder.type = "system"
            builder.subtype = "roomAnnouncement"
            builder.text = announcement
            displayMessageIfNeed(builder.buildMessage())

            val from = activity.intent.getStringExtra("from")
            if (from != null) {
                val roomId = room.roomInfo.roomId
                val tag = room.roomInfo.tag
                val event = ViewUtils.createEvent("av_room_enter")
                ViewUtils.putParam(event, "room_id", roomId)
                ViewUtils.putParam(event, "from", from)
                ViewUtils.putParam(event, "room_model", tag)
                ViewUtils.report(event)
            }
        } else {
            // Merges into the existing room, so references to it elsewhere see the new data.
            currentRoom.update(room)
        }

        binding.roomName.text = room.roomInfo.name
        binding.roomName.isSelected = true

        // Without owner info the owner name and ownerSeatInfo keep their earlier values.
        if (room.hasOwnerInfo) {
            binding.ownerName.text = room.ownerInfo.user.name
            ownerSeatInfo = room.ownerInfo
        }

        val list = room.seatList
        // A full update, so speaker-driven seat updates pause until this diff finishes.
        updateSeats(list, true)
        updateSetSeatButton()
        bindSelfInfo(room.selfInfo)
        updateDownSeatInfo(room.downSeatInfo)
        // The announcement tag is read by onAnnouncementClick.
        ViewUtils.setTagData(binding.announcementButton, room.roomInfo.announcement)
    }

    /**
     * Replaces the whole down-seat list and formats the count into the description text.
     */
    fun updateDownSeatInfo(info: DownSeatInfo) {
        downSeatAdapter.setItems(info.users)
        downSeatAdapter.notifyDataSetChanged()
        binding.downSeatMemberCountDesc.text = activity.getString(R.string.room_down_seat_member_count_desc, info.downSeatMemberCount.toString())
    }

    /**
     * Ignores any SelfInfo whose user is not the current user. Positions "announcer" and "admin"
     * set engine role 1, and "audience" sets 2. Any other value is still stored as clientRole but
     * leaves the engine role as it was. Nothing on the proxy changes when there is no roomProxy.
     */
    fun bindSelfInfo(info: SelfInfo) {
        val user = info.user
        if (!user.isSelf) {
            return
        }
        this.room?.selfInfo = info

        val position = info.positionInfo
        val proxy = CallState.instance.roomProxy
        if (proxy != null) {
            proxy.clientRole = position
            when (position) {
                "announcer" -> proxy.rtcEngine?.setClientRole(1)
                "audience" -> proxy.rtcEngine?.setClientRole(2)
                "admin" -> proxy.rtcEngine?.setClientRole(1)
            }
        }

        // When followed, the text is empty, the button is selected and the trailing icon is shown;
        // when not, the fixed label is shown without an icon.
        binding.followButton.text = if (info.follow) "" else "关注"
        binding.followButton.isSelected = info.follow
        binding.followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (info.follow) R.drawable.room_follow_button_icon_follow else 0, 0)

        // Local audio is on only when the user is neither muted nor banned; the mic button shows
        // selected in the same case that disables it.
        val mute = info.muteStatus || info.banVoiceStatus
        CallState.instance.roomProxy?.setAudioEnabled(!mute)
        binding.micButton.isSelected = info.muteStatus || info.banVoiceStatus
        // These tags feed onFollowClick (follow state), onCloseClick (the whole SelfInfo) and
        // onMicClick (ban state).
        ViewUtils.setTagData(binding.followButton, info.follow)
        ViewUtils.setTagData(binding.close, info)
        ViewUtils.setTagData(binding.micButton, info.banVoiceStatus)
    }

    /**
     * A blank name hides the button; otherwise it reads the name followed by " > ". Example:
     * "Stars" shows "Stars > ". The tag is set either way, so showMicQueue and onFamilyClick see
     * the latest family.
     */
    fun bindFamily(family: Family) {
        if (family.name.isNullOrBlank()) {
            binding.familyButton.visibility = View.GONE
        } else {
            binding.familyButton.visibility = View.VISIBLE
            val sb = StringBuilder()
            sb.append(family.name)
            sb.append(" > ")
            binding.familyButton.text = sb.toString()
        }
        ViewUtils.setTagData(binding.familyButton, family)
    }

    /**
     * true calls RoomData.setSeat with the optional seat number, which every caller here leaves
     * null; false calls RoomData.downSeat.
     */
    fun requestSeat(roomId: String, setSeat: Boolean, seatNum: Int? = null) {
        if (setSeat) {
            RoomData.setSeat(this.requestTag, roomId, seatNum)
        } else {
            RoomData.downSeat(this.requestTag, roomId)
        }
    }

    /**
     * Only the current user going offline triggers a fresh room-detail request.
     */
    override fun onUserOffline(targetUid: String) {
        if (UserData.getInstance().isSelf(targetUid)) {
            val rtid = this.requestTag
            val id = this.roomId
            val request = JsonEventRequest(rtid, RoomEvent::class.java)
            val d = request.requestData
            d.setRequestUrl(ApiUrls.roomDetail)
            d.addQueryData("roomId", id)
            request.enqueue()
        }
    }

    override fun onRoomClosed() {
        activity.finishAndRemoveTask()
    }

    /**
     * Opens SeatControlFragment for a user with the id, the user, type "room" and from "room" as
     * arguments. The action callback, built with the fragment's own requestTag, is set only when
     * the room has a channelId; otherwise it is null.
     */
    fun showUserProfile(user: User) {
        val sm = SeatControlFragment()
        var callback: RoomActionFactory? = null
        if (room?.roomInfo?.channelId != null) {
            callback = RoomActionFactory(sm.requestTag, "room", activity, user, roomId)
        }
        val fragmentManager = activity.supportFragmentManager
        val id = roomId
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putSerializable("user", user)
        bundle.putSerializable("type", "room")
        bundle.putSerializable("from", "room")

        sm.actionCallback = callback
        sm.arguments = bundle
        sm.showDialog(fragmentManager, BaseRoomFragment.TAG)
    }

    /**
     * Disposes the previous load, then loads the SVGA for giftKey and switches to the main thread.
     * giftAnimating is set, the view is shown, and a drawable built from the entity and the gift's
     * own data is started. A failed load only prints its stack trace and leaves giftAnimating
     * unchanged.
     */
    fun showGiftAnimation(gift: NormalGift) {
        ViewUtils.disposeAll(giftDisposable)
        giftDisposable = GiftSvgaCache.loadSvga(gift.giftKey)
            .compose(ViewUtils::singleToMain)
            .subscribe({ entity: SVGAVideoEntity ->
                this.giftAnimating = true
                binding.svgaAnimationView.visibility = View.VISIBLE
                binding.svgaAnimationView.setImageDrawable(SVGADrawable(entity, GiftSvgaCache.buildGiftEntity(gift)))
                binding.svgaAnimationView.startAnimation()
            }, { it.printStackTrace() })
    }

    override fun onError(code: Int) {
        // No-op
    }

    override fun onUserMuteAudio(fuid: String, muted: Boolean) {
        // No-op
    }

    override fun onLocalAudioMuted(muted: Boolean) {
        // No-op
    }

    override fun onWarning(code: Int) {
        // No-op
    }

    override fun onSpeakerphoneChanged(enabled: Boolean) {
        // No-op
    }

    override fun onRecordingChanged(recording: Boolean) {
        // No-op
    }

    /** True while the all-channel banner is on screen. */
    var channelShown = false

    /** Back minimises the room, as the close menu's minimise does. */
    fun onBackPressed() {
        returnToMain()
    }
}
