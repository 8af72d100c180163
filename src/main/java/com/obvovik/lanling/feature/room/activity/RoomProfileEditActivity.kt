/*
 * Loads a room's details and the list of room tags, fills an edit form with them, and sends the
 * edited cover, name, tag, announcement, mic mode and privacy back to the server. The flow is a
 * chain of bus events. The detail response is stored and triggers the tag request, and the tag
 * response draws the form and only then attaches the input listeners. Every request carries
 * mRequestTag so that handlers can skip responses meant for other screens. The uploaded cover URL
 * and the selected tag name are kept as view tags on the cover view and the random-name button,
 * and the submit step reads them back.
 */
package com.obvovik.lanling.feature.room.activity

import android.os.Bundle
import androidx.annotation.Keep
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.room.RoomEditProfileEvent
import com.obvovik.lanling.event.room.RoomRandomNameEvent
import com.obvovik.lanling.event.room.RoomTagClickEvent
import com.obvovik.lanling.event.room.RoomTagsEvent
import com.obvovik.lanling.event.room.RoomVOEvent
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.feature.room.model.RoomInfo
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.util.upload.UploadCategory
import app.upload.UploadParam
import app.toast.ToastHelper
import app.config.ApiUrls
import app.ui.binding.ProfileSettingsBinding
import app.room.edit.cover.CoverUrlCallback
import app.room.tag.RoomTagItemView
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.base.BaseActivity
import lib.common.android.ext.applySchedulers
import lib.common.android.ext.bindLifecycle
import lib.common.android.ext.dp2px
import lib.common.android.ext.getImagePathAfterCompress
import lib.common.android.ext.getViewTag
import common.util.ViewUtils
import lib.common.android.ext.setDebuggingSingleClickListener
import lib.common.android.ext.setViewTag
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.SingleTransformer
import io.reactivex.functions.Consumer
import app.ui.list.ViewTypeAdapter

@Keep
class RoomProfileEditActivity : BaseActivity() {

    /**
     * Stays null until the detail response arrives, so a tag response that comes earlier draws
     * nothing.
     */
    var mRoomInfo: RoomInfo? = null

    /**
     * Inflated with no parent on first access; onCreate installs its root as the content view.
     */
    private val viewBinding by lazy {
        ProfileSettingsBinding.bind(layoutInflater.inflate(R.layout.activity_av_room_profile_edit, null, false))
    }

    /**
     * Selection lives on each RoomTag's isSelected flag, which selectTag sets and editRoom reads.
     */
    val adapter: ViewTypeAdapter<RoomTagsEvent.RoomTag> = ViewTypeAdapter()

    /**
     * Identity object passed to each request so that shared-bus handlers can tell their own
     * responses apart.
     */
    val mRequestTag: Any = Any()
    var mRoomId: String = ""
    /**
     * Computed once from the intent extra; editRoom uses it only to decide whether to report the
     * create-start event.
     */
    var isCreate = true

    private fun initView() {
        adapter.addHolderCreator(0, null, RoomTagItemView::class.java, 3)
        viewBinding.recyclerViewTags.adapter = adapter
    }

    private fun initData() {
        (intent.getStringExtra("key_room_id") ?: "").also {
            mRoomId = it
            isCreate = mRoomId.isEmpty()
        }
        val request = JsonEventRequest(mRequestTag, RoomVOEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.roomDetail)
        request.requestData.addQueryData("roomId", mRoomId)
        request.enqueue()
    }

    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomVOEvent) {
                // Responses from requests made elsewhere with another tag are ignored.
                if (event.isNotFromThisRequestTag(mRequestTag)) {
                    return
                }
                // Tags are requested only after the details arrive, so showData gets both at once.
                val request = JsonEventRequest(mRequestTag, RoomTagsEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.roomTags)
                request.enqueue()
                mRoomInfo = event.roomVO
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomTagsEvent) {
                // This handler has no request-tag check and redraws whenever room info is present.
                mRoomInfo?.let {
                    showData(it, event)
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomTagClickEvent) {
                selectTag(event.roomTag.name)
            }


            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: MediaSelectorResultEvent) {
                // 11 matches the code passed to startCropPicker by the cover click handler.
                when(event.fromType){
                    11 ->{
                        // Only the first image of an image result is used.
                        if(!event.isMediaEmpty && event.imagePathList.isNotEmpty() && event.type == "image"){
                            // The image is compressed and uploaded on the schedulers set by
                            // applySchedulers, and bindLifecycle ties the subscription to this
                            // activity.
                            getImagePathAfterCompress(event.imagePathList[0])
                                .compose(SingleTransformer<String, String> { upstream -> applySchedulers(upstream) })
                                .subscribe(Consumer<String> { path ->
                                    UploadParam(path, UploadCategory.AVROOM_COVER, "image", "", 1).upload(CoverUrlCallback(this@RoomProfileEditActivity))
                                }, Consumer<Throwable> {
                                    it.printStackTrace()
                                    // The toast says the image processing failed and asks the user
                                    // to retry.
                                    ToastHelper.getInstance().show("图片处理失败，请重试", true)
                                })
                                .bindLifecycle(this@RoomProfileEditActivity)
                        }
                    }
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomEditProfileEvent) {
                if (event.isNotFromThisRequestTag(mRequestTag)) {
                    return
                }
                // After a successful save, the room-entry check runs with the id from the
                // response, and then the screen closes.
                RoomData.getInRoomCheck(mRequestTag, event.RoomVO.roomId, "enter_family_page")
                finish()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomRandomNameEvent) {
                viewBinding.editNameText.setText(event.name)
            }
        })
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(viewBinding.root)
        initToolbar()
        // The title reads "create room" in both create and edit mode.
        title = "创建房间"

        // Handlers are registered before initData enqueues its request, so the detail response is
        // not missed.
        initView()
        initEvent()
        initData()
    }


    /**
     * Runs from showData after the switches are set, so filling them there does not open the
     * confirmation dialogs.
     */
    private fun initBind() {
        viewBinding.cover.setDebuggingSingleClickListener {
            MediaSelector.instance.startCropPicker(true, 11)
        }

        // The view tag holds the selected tag's name. With no tag set, the click does nothing.
        viewBinding.nameRandomButton.setDebuggingSingleClickListener {
            (it.getViewTag() as String?)?.let { tag ->
                val request = JsonEventRequest(mRequestTag, RoomRandomNameEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.roomRandomName)
                request.requestData.addQueryData("tag", tag)
                request.enqueue()
            }
        }
        // Turning free mic off asks for confirmation. Cancel or dismiss sets the switch back to
        // checked, which runs this listener again with isChecked true and shows the "free mic
        // enabled" toast.
        viewBinding.freeModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) LanLingNormalDialog.show(
                supportFragmentManager,
                "",
                "禁止后，用户上麦需要经过你的允许，确定禁止？",
                "取消",
                "禁止",
                object : LanLingNormalDialog.Callback() {
            override fun onCancel() {
                viewBinding.freeModeSwitch.isChecked = true
            }

            override fun onDismiss() {
                viewBinding.freeModeSwitch.isChecked = true
            }

            // Confirming leaves the switch off.
            override fun onConfirm() {
            }
                },
                17
            )

            if (isChecked) ToastHelper.getInstance().show("已开启自由麦", true)
        }

        // Turning privacy on asks for confirmation. Reverting to false re-enters this listener,
        // which does nothing when the switch is unchecked.
        viewBinding.voiceStatusSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                LanLingNormalDialog.show(
                    supportFragmentManager,
                    "",
                    "房间设为私密后，将不再出现在聊天室列表，只有房间内用户邀请才可加入",
                    "我在想想",
                    "设为私密",
                    object : LanLingNormalDialog.Callback() {
                        override fun onConfirm() {
                            ToastHelper.getInstance().show("已设为私密房", true)
                        }
                        override fun onCancel() {
                            viewBinding.voiceStatusSwitch.isChecked = false
                        }
                        override fun onDismiss() {
                            viewBinding.voiceStatusSwitch.isChecked = false
                        }
                    },
                    17
                )

            }
        }

        viewBinding.submitButton.setDebuggingSingleClickListener {
            editRoom()
        }
    }

    /**
     * Shows the image in the cover view and stores the URL as its view tag, which editRoom sends
     * as coverUrl.
     */
    fun loadCover(url: String) {
        val builder = ImageLoadParam.ImageLoadParamBuilder()
        builder.setUrl(url)
        builder.setWidth(100)
        builder.setHeight(100)
        builder.placeholderRes = R.drawable.family_create_upload_icon_tip_icon
        builder.cornerRadius = 8.dp2px()
        val param = builder.build()
        ImageLoader.load(viewBinding.cover, param)
        viewBinding.cover.setViewTag(url)

    }

    /**
     * The match is exact. A name found in no item clears every selection, and with duplicate names
     * the button keeps the last match.
     */
    private fun selectTag(roomTagDesc: String) {
        adapter.items.forEach {
            it.isSelected = it.name.equals(roomTagDesc)
            if (it.isSelected) {
                viewBinding.nameRandomButton.setViewTag(it.name)
            }
        }
        adapter.notifyDataSetChanged()
    }


    private fun editRoom() {
        // With no tags loaded, submitting does nothing.
        if (adapter.items.size <= 0) return
        // This is null if no cover was ever loaded, and it is sent as is.
        val coverUrl = viewBinding.cover.getViewTag() as String?
        val tag = adapter.items.firstOrNull {
            it.isSelected
        }
        val name = tag?.name
        val title = viewBinding.editNameText.text.toString().trim()
        val announcement = viewBinding.editAnnouncementText.text.toString().trim()
        val isFreeMode = viewBinding.freeModeSwitch.isChecked
        val isPrivacy = viewBinding.voiceStatusSwitch.isChecked
        // A blank or whitespace-only name empties the field and shows a "please complete room
        // info" toast.
        if (title.isNullOrBlank()){
            ToastHelper.getInstance().show("请完善房间信息", true)
            viewBinding.editNameText.setText("")
            return
        }
        // The tag and the announcement are required, while the cover is not checked.
        if (name.isNullOrBlank() || announcement.isNullOrBlank()) {
            ToastHelper.getInstance().show("请完善房间信息", true)
            return
        }
        if(isCreate){
            ViewUtils.report(ViewUtils.createEvent("room_create_request_start"))
        }
        val request = JsonEventRequest(mRequestTag, RoomEditProfileEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.roomEditProfile)
        requestData.addQueryData("tag", name)
        requestData.addQueryData("name", title)
        requestData.addQueryData("announcement", announcement)
        requestData.addQueryData("coverUrl", coverUrl)
        // The switch states map to the same server strings that showData reads, so an unchanged
        // form sends back the loaded values.
        requestData.addQueryData("mode", if(isFreeMode) "MIC_MODE_FREEDOM" else "MIC_MODE_QUEUE")
        requestData.addQueryData("subType", if(isPrivacy) "SECRET_ROOM" else "GENERAL_ROOM")
        // This may be the id from the detail response, because showData overwrites mRoomId.
        requestData.addQueryData("roomId", mRoomId)
        request.enqueue()
    }

    private fun showData(roomInfo: RoomInfo, tagEvent: RoomTagsEvent) {
        // The id from the response replaces the intent value and is sent on submit.
        mRoomId = roomInfo.roomId
        loadCover(roomInfo.icon)
        viewBinding.editNameText.setText(roomInfo.name)
        viewBinding.editAnnouncementText.setText(roomInfo.announcement)
        // Any other mode leaves the switch in its layout state; the same holds for showStatus
        // below.
        when (roomInfo.micMode) {
            "MIC_MODE_QUEUE" -> viewBinding.freeModeSwitch.isChecked = false
            "MIC_MODE_FREEDOM" -> viewBinding.freeModeSwitch.isChecked = true
        }
        when (roomInfo.showStatus) {
            "SECRET_ROOM" -> viewBinding.voiceStatusSwitch.isChecked = true
            "GENERAL_ROOM" -> viewBinding.voiceStatusSwitch.isChecked = false
        }
        adapter.setItems(tagEvent.getTags())
        adapter.notifyDataSetChanged()
        // The tag is preset so that the random-name button works even when the room's tag is not
        // in the list; selectTag resets it if it finds a match.
        viewBinding.nameRandomButton.setViewTag(roomInfo.tag)
        val tag = roomInfo.tag
        selectTag(tag)
        // Listeners are attached last, after the form holds the loaded values.
        initBind()
    }




}
