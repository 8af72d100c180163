/*
 * Shows a user's profile and, when that user is the signed-in one, lets them edit it: each field
 * row opens a picker or editor, and a pick is posted to the profile API. Server replies come back
 * as event-bus events; the handlers that check it drop events whose tag isn't this screen's
 * requestTag, and the rest redraw through showData, updatePhotos or updateVoice. The album is
 * uploaded in full as item keys after any delete or drag. Picked images go through upload flows
 * chosen by the selector's fromType. A voice clip plays through a shared audio player, with a
 * one-second ticker counting down the remaining seconds and lifecycle hooks pausing and resuming
 * it.
 */
package com.obvovik.lanling.feature.profile.activity

import android.app.ProgressDialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.ItemTouchHelper
import common.util.ViewUtils
import app.io.CollectionUtils
import app.data.UserData
import app.core.common.request.RequestBuilder as RequestCreator
import app.toast.ToastHelper
import app.upload.UploadParam
import app.base.BaseActivity
import app.base.dialog.BaseDialogFragment
import app.config.ApiUrls
import app.user.profile.view.photo.PhotoViewHolder
import app.user.profile.view.photo.PhotoItem
import app.shared.main.feature.form.picker.single.sheet.PickerSingleBottomSheetDialog
import app.shared.main.feature.profile.dialog.ProfileAvatarDialog
import app.shared.main.feature.profile.model.UserProfile
import app.voice.model.UserVoice
import app.profileedit.GoddessCoverCallback
import app.profileedit.PhotoUploadCallback
import app.image.ImageLoader
import app.image.ImageLoadParam
import app.image.ImageLoadParam.ImageLoadParamBuilder
import app.ui.AudioPlayerManager as MP3PlayerUtils
import app.shared.main.widget.ItemDragCallback
import app.shared.main.widget.TimePickerDialog
import app.shared.main.widget.list.ItemAdapter
import app.shared.main.widget.list.ItemMoveListener
import app.support.ActivityHolder as LayoutInflaterHelper
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyInviteEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.user.UserDeletePhotoEvent
import com.obvovik.lanling.event.user.UserProfessionSettleEvent
import com.obvovik.lanling.event.user.UserProfileEvent
import com.obvovik.lanling.event.user.UserSetPhotoEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.event.user.UserUploadVoiceEvent
import com.obvovik.lanling.event.user.UserVoiceEvent
import com.obvovik.lanling.event.user.UserVoiceUpdateEvent
import com.obvovik.lanling.feature.profile.data.UserInfoEditProvider
import com.obvovik.lanling.feature.user.data.UserInfoData
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.util.upload.UploadCategory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_user_profile.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

/**
 * Acts as the album's ItemMoveListener, so a drag ends in onItemMoved. mProfile, the model bound
 * to the voice view and the Disposable fields are the state its methods share.
 */
@Keep
class UserProfileActivity : BaseActivity(), ItemMoveListener {

    /**
     * Holds the album's PhotoItems in display order. Its items are what the RecyclerView draws and
     * also what uploadPhotos sends, so after updatePhotos it mirrors the server's list.
     */
    val adapter: ItemAdapter<PhotoItem> =
        ItemAdapter<PhotoItem>(this)
    /**
     * Every picker is created in initView and gets its listener in initBind; touching one before
     * initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var heightPicker: PickerSingleBottomSheetDialog
    /**
     * Identity token for this screen's requests. Handlers compare an event's tag against it, so
     * replies to other screens' requests of the same event type are skipped. A fresh Any is unique
     * to each activity instance.
     */
    val requestTag = Any()
    private lateinit var weightPicker: PickerSingleBottomSheetDialog
    private lateinit var sizePicker: PickerSingleBottomSheetDialog
    private lateinit var glamorPlacePicker: PickerSingleBottomSheetDialog
    private lateinit var annualIncomePicker: PickerSingleBottomSheetDialog
    private lateinit var educationDegreePicker: PickerSingleBottomSheetDialog
    private lateinit var emotionStatusPicker: PickerSingleBottomSheetDialog
    private lateinit var inhabitStatusPicker: PickerSingleBottomSheetDialog
    private lateinit var premaritalLivingPicker: PickerSingleBottomSheetDialog
    private lateinit var acceptDatesPicker: PickerSingleBottomSheetDialog
    private lateinit var houseDatesPicker: PickerSingleBottomSheetDialog
    private lateinit var carPicker: PickerSingleBottomSheetDialog
    private lateinit var drinkPicker: PickerSingleBottomSheetDialog
    private lateinit var cookLevelPicker: PickerSingleBottomSheetDialog
    /**
     * Created on first use, so the dialog is only built once an upload actually starts.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }
    /**
     * Built at field init from the adapter declared above and attached to album_recyclerview at
     * the end of initBind; longPressEnabled lets a long press start a drag.
     */
    private val itemDragCallback: ItemDragCallback = ItemDragCallback(adapter).apply {
        longPressEnabled = true
    }

    /**
     * Last profile passed to showData. It stays null until the first profile reply arrives, so a
     * picker opened before then gets null as its preselection.
     */
    private var mProfile: UserProfile? = null

    /**
     * Kept so onDestroy can dispose them. mVoicePlayerDisposable is the one-second playback ticker
     * and is replaced each time playback starts or resumes.
     */
    private var mPhotoDisposable: Disposable? = null
    private var mVoicePlayerDisposable: Disposable? = null
    private var mAvatarDisposable: Disposable? = null
    private var mGoddessAvatarDisposable: Disposable? = null

    /**
     * Order matters: initView creates the pickers that initBind gives listeners to, and initEvent
     * registers the handlers before initData sends the requests whose replies they catch.
     */
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_user_profile)
        initToolbar()
        initView()
        initAdapter()
        initBind()
        initEvent()
        initData()
    }

    /**
     * Loads each picker with its fixed option list from UserInfoEditProvider. The click handlers
     * in initBind later preselect the profile's current text for that field.
     */
    private fun initView() {
        heightPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.heights.value)
        }
        weightPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.weights.value)
        }
        sizePicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.sizes.value)
        }
        glamorPlacePicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.glamorPlaces.value)
        }
        annualIncomePicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.annualIncomes.value)
        }
        educationDegreePicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.educationDegrees.value)
        }
        emotionStatusPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.emotionStatuses.value)
        }
        inhabitStatusPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.inhabitStatuses.value)
        }
        premaritalLivingPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.premaritalLivings.value)
        }
        acceptDatesPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.acceptDates.value)
        }
        houseDatesPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.houseDates.value)
        }
        carPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.cars.value)
        }
        drinkPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.drinks.value)
        }
        cookLevelPicker = PickerSingleBottomSheetDialog(this).apply {
            pickerView.setItems(UserInfoEditProvider.cookLevels.value)
        }
    }

    /**
     * Registers PhotoViewHolder for view type 0 before the adapter is set on the list.
     */
    private fun initAdapter() {
        adapter.addHolderCreator(0, null, PhotoViewHolder::class.java, 10)
        album_recyclerview.adapter = adapter
    }

    /**
     * One handler object is bound to this activity on AppEventBus. Each method runs on the main
     * thread, so it may touch views directly.
     */
    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserProfileEvent) {
                // Other profile fetches share this event type; only the reply to this screen's own
                // request is shown.
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                showData(event.profile)
            }


            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserSetProfileEvent) {
                // Every setter here enables setPostEventWhenFail, so failures arrive as events
                // too. They return here and change neither UserData nor the screen.
                if (event.isFailed) {
                    return
                }

                dismissProgressDialog()
                // the saved user, as the other screens (the mine tab) read it
                UserData.getInstance().update(event.jsonData)

                // The reply carries the whole user. Its profile sub-object rebuilds the screen, so
                // every field refreshes after any single setter, not just the field that changed.
                showData(UserProfile(event.jsonData.optJson("profile")))
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserSetPhotoEvent) {
                // Photo replies from other screens are ignored.
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }

                dismissProgressDialog()

                // Replaces the album with the server's list, which also updates the count title
                // and the add button.
                updatePhotos(event.photos)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: MediaSelectorResultEvent) {
                // Only non-empty image results go on; processMediaSelectorResult then picks a flow
                // by fromType.
                if (!event.isMediaEmpty && event.type == "image") {
                    processMediaSelectorResult(event)
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserDeletePhotoEvent) {
                // Removes the photo locally first, then sends the remaining keys in order, so the
                // server list becomes what the adapter holds.
                adapter.items.remove(event.item)
                adapter.notifyDataSetChanged()
                uploadPhotos()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserVoiceEvent) {
                // Only the reply to getVoiceForSelf's request is used.
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                updateVoice(event.voiceModel)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserUploadVoiceEvent) {
                // Upload and update events carry no tag check; any one of them redraws the voice
                // row.
                updateVoice(event.voiceModel)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserVoiceUpdateEvent) {
                updateVoice(event.voiceModel)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserProfessionSettleEvent) {
                // The chosen sub-profession is sent to the server; its reply returns as
                // UserSetProfileEvent and redraws the profile.
                updateProfession(event.subProfessionName)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyInviteEvent) {
                // Only a toast is shown, chosen by event.result; nothing on this screen changes.
                if (event.result) {
                    ToastHelper.getInstance().show("邀请消息发送成功！", true)
                } else {
                    ToastHelper.getInstance().show("邀请好友失败!", true)
                }
            }
        })
    }

    private fun initBind() {
        // The model bound to album_add is the current photo list (see updatePhotos). The picker is
        // limited to the slots left: with 3 photos, 10 - 3 = 7 more may be chosen, and with no
        // bound list all 10. The last argument, 4, is the same number that
        // processMediaSelectorResult matches for its album branch.
        ViewUtils.bindClick(album_add) { view ->
            val photos = ViewUtils.getModel(view) as List<*>?
            MediaSelector.instance.startImagePicker(10 - (photos?.size ?: 0), true, 4)
        }
        ViewUtils.bindClick(voice_retry_record) {
            Router.instance.openActivity(this, UserVoiceRecordActivity::class.java)
        }
        // Reads the voice bound by updateVoice; with no bound model the tap does nothing. While
        // the status is verifying the tap is ignored. With a URL the tap toggles playback through
        // playVoice, and without one it opens the recorder.
        ViewUtils.bindClick(voice) {
            val voiceModel = ViewUtils.getModel(it) as UserVoice? ?: return@bindClick
            val status: String? = voiceModel.status
            if (status != "verifying") {
                if (voiceModel.voiceUrl.isNotEmpty()) {
                    playVoice(voiceModel.voiceUrl)
                } else {
                    Router.instance.openActivity(this, UserVoiceRecordActivity::class.java)
                }
            }
        }
        // Reuses a ProfileAvatarDialog already registered under its tag and only creates a new one
        // when none is found.
        ViewUtils.bindClick(avatar_layout) {
            val fragment = supportFragmentManager.findFragmentByTag(ProfileAvatarDialog.TAG)
            val dialogFragment = fragment as? BaseDialogFragment
            val dialogFragmentOrDefault = dialogFragment ?: ProfileAvatarDialog()
            dialogFragmentOrDefault.show(supportFragmentManager, ProfileAvatarDialog.TAG)
        }
        ViewUtils.bindClick(name_layout) {
            Router.instance.openActivity(this, UserNameEditActivity::class.java)
        }
        ViewUtils.bindClick(birthday_layout) {
            showTimePicker()
        }
        ViewUtils.bindClick(profession_layout) { view ->
            Router.instance.openActivity(view.context, UserProfessionChooseActivity::class.java)
        }
        ViewUtils.bindClick(height_layout) {
            heightPicker.selectByText("")
            heightPicker.show()
        }
        // Each row preselects the profile's current text for its field and then shows the picker;
        // the chosen value reaches setProfileOption through the listeners set below.
        ViewUtils.bindClick(weight_layout) {
            weightPicker.selectByText(mProfile?.weight)
            weightPicker.show()
        }
        ViewUtils.bindClick(size_layout) {
            sizePicker.selectByText(mProfile?.size)
            sizePicker.show()
        }
        ViewUtils.bindClick(glamor_place_layout) {
            glamorPlacePicker.selectByText(mProfile?.glamorPlace)
            glamorPlacePicker.show()
        }
        ViewUtils.bindClick(annual_income_layout) {
            annualIncomePicker.selectByText(mProfile?.annualIncome)
            annualIncomePicker.show()
        }
        ViewUtils.bindClick(education_degree_layout) {
            educationDegreePicker.selectByText(mProfile?.educationDegree)
            educationDegreePicker.show()
        }
        ViewUtils.bindClick(emotion_status_layout) {
            emotionStatusPicker.selectByText(mProfile?.emotionStatus)
            emotionStatusPicker.show()
        }
        ViewUtils.bindClick(inhabit_status_layout) {
            inhabitStatusPicker.selectByText(mProfile?.inhabitStatus)
            inhabitStatusPicker.show()
        }
        ViewUtils.bindClick(premarital_living_layout) {
            premaritalLivingPicker.selectByText(mProfile?.premaritalLiving)
            premaritalLivingPicker.show()
        }
        ViewUtils.bindClick(accept_dates_layout) {
            acceptDatesPicker.selectByText(mProfile?.acceptDates)
            acceptDatesPicker.show()
        }
        ViewUtils.bindClick(house_layout) {
            houseDatesPicker.selectByText(mProfile?.house)
            houseDatesPicker.show()
        }
        ViewUtils.bindClick(car_layout) {
            carPicker.selectByText(mProfile?.car)
            carPicker.show()
        }
        ViewUtils.bindClick(drink_layout) {
            drinkPicker.selectByText(mProfile?.drink)
            drinkPicker.show()
        }
        ViewUtils.bindClick(cook_level_layout) {
            cookLevelPicker.selectByText(mProfile?.cookLevel)
            cookLevelPicker.show()
        }
        // This row is bound only when it exists in the inflated layout. The current text goes to
        // the editor as the key_user_profile_soliloquy extra.
        if (soliloquy_layout != null) {
            ViewUtils.bindClick(soliloquy_layout) {
                val intent = Intent(this, UserSoliloquyEditActivity::class.java)
                intent.putExtra("key_user_profile_soliloquy", mProfile?.soliloquy)
                startActivity(intent)
            }
        }
        // A User is bound here only by showData when hasGoddessCover is true; without one the tap
        // does nothing. The crop picker's 10 is the same number that processMediaSelectorResult
        // matches for the cover upload.
        ViewUtils.bindClick(goddess_layout) { view ->
            val user = ViewUtils.getModel(view) as User?
            if (user != null) {
                MediaSelector.instance.startCropPicker(true, 10)
            }
        }
        // Opens the page of the user bound by showData.
        ViewUtils.bindClick(goddess) { view ->
            val user = ViewUtils.getModel(view) as User?
            if (user != null) {
                Router.instance.openUser(this, user)
            }
        }

        // Each picker's choice is posted under the server key given here; the reply arrives as
        // UserSetProfileEvent.
        heightPicker.listener = { value -> setProfileOption("height", value) }
        weightPicker.listener = { value -> setProfileOption("weight", value) }
        sizePicker.listener = { value -> setProfileOption("size", value) }
        glamorPlacePicker.listener = { value -> setProfileOption("glamor_place", value) }
        annualIncomePicker.listener = { value -> setProfileOption("annual_income", value) }
        educationDegreePicker.listener = { value -> setProfileOption("education_degree", value) }
        emotionStatusPicker.listener = { value -> setProfileOption("emotion_status", value) }
        inhabitStatusPicker.listener = { value -> setProfileOption("inhabit_status", value) }
        premaritalLivingPicker.listener = { value -> setProfileOption("premarital_living", value) }
        acceptDatesPicker.listener = { value -> setProfileOption("accept_dates", value) }
        houseDatesPicker.listener = { value -> setProfileOption("house", value) }
        carPicker.listener = { value -> setProfileOption("car", value) }
        drinkPicker.listener = { value -> setProfileOption("drink", value) }
        cookLevelPicker.listener = { value -> setProfileOption("cook_level", value) }

        // Enables drag-to-reorder on the album; onItemMoved, this class's ItemMoveListener hook,
        // then uploads the new order.
        ItemTouchHelper(itemDragCallback).attachToRecyclerView(album_recyclerview)
    }

    // Sends a single picked profile option to the server.
    private fun setProfileOption(key: String, value: String?) {
        // Tagged with requestTag so the UserSetProfileEvent reply can be matched to this screen;
        // the value is sent as given, including null.
        val requestCreator = RequestCreator<UserSetProfileEvent>(requestTag, UserSetProfileEvent::class.java)
        requestCreator.requestData.setRequestUrl(ApiUrls.SET_PROFILE_URL)
        requestCreator.request.setPostEventWhenFail(true)
        requestCreator.requestData.addPostData(key, value)
        requestCreator.request.enqueue()
    }

    private fun initData() {
        // A User passed under key_user is used; any other or missing extra falls back to the
        // signed-in user from UserData.
        val serializableExtra = intent.getSerializableExtra("key_user")
        val user: User = (if (serializableExtra is User) serializableExtra else null)
            ?: UserData.getInstance().user
        // Fills the avatar, name and sex right away, so the header isn't empty while the profile
        // request is in flight.
        showUser(user)

        // One's own profile gets the edit title; another user's profile shows that user's remark.
        title = if (user.isSelf) {
            ViewUtils.getString(R.string.user_info_edit_title)
        } else {
            user.remark
        }
        initUIForOther(user.isSelf)

        val request = JsonEventRequest<UserProfileEvent>(requestTag, UserProfileEvent::class.java)
        // Fetches the profile for this uid; the UserProfileEvent handler shows the reply after
        // checking its tag.
        LayoutInflaterHelper.postRequest(request.requestData, ApiUrls.USER_PROFILE, "uid", user.uid, request)
        getVoiceForSelf(user.isSelf)
    }

    /**
     * One flag drives the whole form. For another user the album and voice sections are hidden,
     * and every row is disabled with its arrow hidden, so the click handlers bound in initBind
     * can't fire for them.
     */
    private fun initUIForOther(isSelf: Boolean) {
        val visibility = if (isSelf) View.VISIBLE else View.GONE
        album_title.visibility = visibility
        album_layout.visibility = visibility

        voice_title.visibility = visibility
        voice_layout.visibility = visibility

        avatar_layout.isEnabled = isSelf
        avatar_arrow.visibility = visibility

        name_layout.isEnabled = isSelf
        name_arrow.visibility = visibility

        birthday_layout.isEnabled = isSelf
        birthday_arrow.visibility = visibility

        profession_layout.isEnabled = isSelf
        profession_arrow.visibility = visibility

        height_layout.isEnabled = isSelf
        height_arrow.visibility = visibility

        weight_layout.isEnabled = isSelf
        weight_arrow.visibility = visibility

        size_layout.isEnabled = isSelf
        size_arrow.visibility = visibility

        glamor_place_layout.isEnabled = isSelf
        glamor_arrow.visibility = visibility

        annual_income_layout.isEnabled = isSelf
        annual_arrow.visibility = visibility

        education_degree_layout.isEnabled = isSelf
        education_arrow.visibility = visibility

        emotion_status_layout.isEnabled = isSelf
        emotion_arrow.visibility = visibility

        inhabit_status_layout.isEnabled = isSelf
        inhabit_arrow.visibility = visibility

        premarital_living_layout.isEnabled = isSelf
        premarital_arrow.visibility = visibility

        accept_dates_layout.isEnabled = isSelf
        accept_dates_arrow.visibility = visibility

        house_layout.isEnabled = isSelf
        house_arrow.visibility = visibility

        car_layout.isEnabled = isSelf
        car_arrow.visibility = visibility

        drink_layout.isEnabled = isSelf
        drink_arrow.visibility = visibility

        cook_level_layout.isEnabled = isSelf
        cook_arrow.visibility = visibility

        soliloquy_layout.isEnabled = isSelf
        soliloquy_arrow.visibility = visibility
    }

    /**
     * One's own profile shows every row so that empty fields can be filled in; another user's
     * profile hides the empty ones. For example, an empty weight is VISIBLE for self and GONE for
     * others.
     */
    private fun getVisibility(user: User, value: String): Int {
        return if (user.isSelf || !value.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Stores the profile for the pickers' preselection, then redraws the header, the cover row,
     * every field's text, the album and row visibility, in that order.
     */
    private fun showData(profile: UserProfile) {
        mProfile = profile
        val user = profile.user
        showUser(user)

        // The two flags differ only in whether the cover URL is empty. Both show the row and bind
        // the user so its two click handlers act, but only a non-empty URL loads an image into
        // goddess at 48 by 48. Without hasGoddessCover the row is hidden.
        val condition1 = profile.hasGoddessCover && !TextUtils.isEmpty(profile.goddessCover)
        val condition2 = profile.hasGoddessCover && TextUtils.isEmpty(profile.goddessCover)

        if (condition1) {
            goddess_layout.visibility = View.VISIBLE
            ImageLoader.load(
                goddess, ImageLoadParamBuilder().setUrl(
                    profile.goddessCover
                ).setWidth(48).setHeight(48).build()
            )
            ViewUtils.bindModel(goddess_layout, profile.user)
            ViewUtils.bindModel(goddess, profile.user)
        } else if (condition2) {
            goddess_layout.visibility = View.VISIBLE
            ViewUtils.bindModel(goddess_layout, profile.user)
            ViewUtils.bindModel(goddess, profile.user)
        } else {
            goddess_layout.visibility = View.GONE
        }

        birthday.text = profile.birthday
        constellation.text = profile.constellation
        // The location row is one formatted string built from province, city and district.
        location.text = getString(R.string.user_profile_edit_location, profile.province,
            profile.city, profile.district)
        profession.text = profile.profession
        height.text = profile.height
        weight.text = profile.weight
        size.text = profile.size
        glamor_place.text = profile.glamorPlace
        annual_income.text = profile.annualIncome
        education_degree.text = profile.educationDegree
        emotion_status.text = profile.emotionStatus
        inhabit_status.text = profile.inhabitStatus
        premarital_living.text = profile.premaritalLiving
        accept_dates.text = profile.acceptDates
        house.text = profile.house
        car.text = profile.car
        drink.text = profile.drink
        cook_level.text = profile.cookLevel
        soliloquy.text = profile.soliloquy

        updatePhotos(profile.photos)
        updateUI(profile)
    }

    private fun updateUI(profile: UserProfile) {
        val user = profile.user
        constellation_layout.visibility = getVisibility(user, profile.constellation)
        // Province and city are joined before the empty check, so for another user this row hides
        // only when both are empty.
        location_layout.visibility = getVisibility(user, profile.province + profile.city)

        profession_layout.visibility = getVisibility(user, profile.profession)

        height_layout.visibility = getVisibility(user, profile.height)
        weight_layout.visibility = getVisibility(user, profile.weight)
        size_layout.visibility = getVisibility(user, profile.size)
        glamor_place_layout.visibility = getVisibility(user, profile.glamorPlace)
        annual_income_layout.visibility = getVisibility(user, profile.annualIncome)
        education_degree_layout.visibility = getVisibility(user, profile.educationDegree)
        emotion_status_layout.visibility = getVisibility(user, profile.emotionStatus)
        inhabit_status_layout.visibility = getVisibility(user, profile.inhabitStatus)
        premarital_living_layout.visibility = getVisibility(user, profile.premaritalLiving)
        accept_dates_layout.visibility = getVisibility(user, profile.acceptDates)
        house_layout.visibility = getVisibility(user, profile.house)
        car_layout.visibility = getVisibility(user, profile.car)
        drink_layout.visibility = getVisibility(user, profile.drink)
        cook_level_layout.visibility = getVisibility(user, profile.cookLevel)
        soliloquy_layout.visibility = getVisibility(user, profile.soliloquy)
    }

    /**
     * Header only. It runs with the passed user at start and again with profile.user on each
     * showData.
     */
    private fun showUser(user: User) {
        ImageLoader.loadAvatar(avatar, user, 48)
        name.setUser(user)
        sex.text = user.sexDesc
    }

    /**
     * The voice is fetched only for one's own profile. The reply returns as UserVoiceEvent with
     * this screen's tag and is sent for the signed-in uid.
     */
    private fun getVoiceForSelf(isSelf: Boolean) {
        if (!isSelf) {
            return
        }
        val requestTag = requestTag
        val uid = UserData.getInstance().uid
        val request = JsonEventRequest<UserVoiceEvent>(requestTag, UserVoiceEvent::class.java)
        LayoutInflaterHelper.postRequest(request.requestData,
            ApiUrls.USER_VOICE,
            "",
            uid,
            request)
    }

    /**
     * The add button hides at ten photos: with 9 it stays visible, with 10 it goes. The list is
     * also bound to album_add so its click handler can count the free slots, and it becomes the
     * adapter's MutableList that the delete handler later edits in place.
     */
    private fun updatePhotos(photos: List<PhotoItem>) {
        album_add.visibility = if (photos.size >= 10) View.GONE else View.VISIBLE
        album_title.text = getString(R.string.user_info_edit_photo_desc, photos.size.toString())
        adapter.items = photos as MutableList<PhotoItem>
        adapter.notifyDataSetChanged()
        ViewUtils.bindModel(album_add, photos)
    }

    /**
     * Before the old voice is replaced, the player is stopped if its current URL is the old
     * clip's, so the old audio and ticker don't keep running under the new row.
     */
    private fun updateVoice(voiceModel: UserVoice) {
        val textView = voice
        if (textView != null) {
            val voiceModel2 = ViewUtils.getModel(textView) as UserVoice?
            if (voiceModel2 != null) {
                if (MP3PlayerUtils.getInstance().isCurrent(voiceModel2.voiceUrl)) {
                    destroyVoice()
                }
            }
        }
        // There are three states. Verifying shows the grey verifying style and hides re-record.
        // Otherwise a URL shows the success style with the duration and offers re-record, and no
        // URL shows the unverified prompt.
        if (voiceModel.status != "verifying") {
            voice?.setBackgroundResource(R.drawable.shape_user_profile_voice_background)
            voice?.setTextColor(ViewUtils.getColor(R.color.user_profile_voice))
            if (voiceModel.voiceUrl.isNotEmpty()) {
                voice?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_user_profile_voice_success, 0, 0, 0)
                voice?.text = getString(R.string.user_profile_voice_success, voiceModel.duration.toString())
                voice_retry_record.setVisibility(View.VISIBLE)
            } else {
                voice?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_user_profile_voice_unverified, 0, 0, 0)
                voice?.setText(R.string.user_profile_voice_unverified)
                voice_retry_record.setVisibility(View.GONE)
            }
        } else {
            voice?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_user_profile_voice_verifying, 0, 0, 0)
            voice?.setText(R.string.user_profile_voice_verifying)
            voice?.setTextColor(ViewUtils.getColor(R.color.colorThirdText))
            voice?.setBackgroundResource(R.drawable.shape_user_profile_voice_verifying_background)
            voice_retry_record.visibility = View.GONE
        }
        // Bound last, so the click handler and the player helpers read the new voice.
        val textView2 = voice
        if (textView2 != null) {
            ViewUtils.bindModel(textView2, voiceModel)
        }
    }

    /**
     * Callbacks from the shared player: onPrepared starts the countdown ticker, and onStop and
     * onCompletion reset the icon and end the ticker.
     */
    private val onStatusListener: MP3PlayerUtils.Listener =
        object : MP3PlayerUtils.Listener() {
            override fun onStart(mediaPlayer: MediaPlayer?) {}
            override fun onPrepared(mediaPlayer: MediaPlayer) {
                updatePlayLayout()
            }

            override fun onStop(oldUrl: String?, newUrl: String?) {
                voice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_user_profile_voice_success,
                    0,
                    0,
                    0
                )
                mVoicePlayerDisposable?.dispose()
            }

            override fun onCompletion(mediaPlayer: MediaPlayer?) {
                if (mediaPlayer != null) {
                    // On completion the label returns to the full length in whole seconds; a 15300
                    // ms clip shows 15, since integer division drops the remainder.
                    voice.text = getString(R.string.user_profile_voice_success,
                        (mediaPlayer.getDuration() / 1000).toString())
                }
                voice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_user_profile_voice_success,
                    0,
                    0,
                    0
                )
                mVoicePlayerDisposable?.dispose()
            }
        }

    /**
     * Runs on each ticker tick. Remaining seconds are (duration - position) / 1000 with the
     * remainder dropped, so 15000 ms and 4300 ms give 10.
     */
    private fun PlayVoiceProcess() {
        val remainingSeconds = (MP3PlayerUtils.getInstance().player!!.duration - MP3PlayerUtils.getInstance().player!!.currentPosition) / 1000
        voice?.text = getString(R.string.user_profile_voice_success, remainingSeconds.toString())
    }

    /**
     * Coming back to the screen resumes the clip whenever the player's current URL is still this
     * voice's.
     */
    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        resumeVoice()
    }

    /**
     * Leaving the screen pauses this voice's playback and stops the ticker.
     */
    override fun onStop() {
        super.onStop()
        pauseVoice()
    }

    /**
     * Any previous ticker is disposed first so only one updates the label. With an initial delay
     * of 0 the interval ticks at once and then every second, delivered on the main thread through
     * observableToMain.
     */
    private fun updatePlayLayout() {
        voice?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_user_profile_voice_playing, 0, 0, 0)
        if (mVoicePlayerDisposable != null) {
            mVoicePlayerDisposable!!.dispose()
        }
        mVoicePlayerDisposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
            .compose(ViewUtils::observableToMain)
            .subscribe(
                { PlayVoiceProcess() }, { throwable -> throwable.printStackTrace() })
    }

    /**
     * Acts as a three-way toggle based on the player's overall state. Any audio that is playing
     * gets paused; a paused player still holding this URL resumes; anything else starts this URL
     * fresh with onStatusListener.
     */
    private fun playVoice(url: String) {
        if (MP3PlayerUtils.getInstance().isPlaying) {
            pauseVoice()
        } else if (!MP3PlayerUtils.getInstance().isPlaying
            && MP3PlayerUtils.getInstance().isCurrent(url)
        ) {
            resumeVoice()
        } else {
            MP3PlayerUtils.getInstance().play(url, onStatusListener)
        }
    }

    /**
     * Stops the ticker, then pauses only if the player is playing this voice's URL. isPlaying is
     * cleared before the pause so the next tap in playVoice takes the resume branch. The idle icon
     * is restored in every case.
     */
    private fun pauseVoice() {
        if (mVoicePlayerDisposable != null) {
            mVoicePlayerDisposable!!.dispose()
        }
        val voiceModel = voice
        if (voiceModel != null) {
            val voiceModel2 = ViewUtils.getModel(voiceModel) as UserVoice?
            if (voiceModel2 != null) {
                if (MP3PlayerUtils.getInstance().isPlayingUrl(voiceModel2.voiceUrl)) {
                    val playerUtils = MP3PlayerUtils.getInstance()
                    val mediaPlayer = playerUtils.player
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        playerUtils.isPlaying = false
                        playerUtils.player.pause()
                    }
                }
            }
        }
        voice?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.icon_user_profile_voice_success,
            0,
            0,
            0
        )
    }

    /**
     * Resumes only when the player's current URL is this voice's, then restarts the ticker so the
     * countdown continues.
     */
    private fun resumeVoice() {
        val voiceModel = voice
        if (voiceModel != null) {
            val voiceModel2 = ViewUtils.getModel(voiceModel) as UserVoice?
            if (voiceModel2 != null) {
                if (MP3PlayerUtils.getInstance().isCurrent(voiceModel2.voiceUrl)) {
                    MP3PlayerUtils.getInstance().resume()
                    updatePlayLayout()
                }
            }
        }
    }

    /**
     * Stops the ticker, and stops the player only if its current URL is this voice's; with another
     * URL current the player is left as it is.
     */
    private fun destroyVoice() {
        if (mVoicePlayerDisposable != null) {
            mVoicePlayerDisposable!!.dispose()
        }
        val voiceModel = voice
        if (voiceModel != null) {
            val voiceModel2 = ViewUtils.getModel(voiceModel) as UserVoice?
            if (voiceModel2 != null) {
                if (MP3PlayerUtils.getInstance().isCurrent(voiceModel2.voiceUrl)) {
                    MP3PlayerUtils.getInstance().stop()
                }
            }
        }
    }

    /**
     * A GregorianCalendar instance is used here only for its leap-year rule.
     */
    private fun isLeapYear(year: Int): Boolean {
        return (GregorianCalendar.getInstance() as GregorianCalendar).isLeapYear(year)
    }

    /**
     * The birthday range runs from January 1 ninety years back to today's month and day eighteen
     * years back, and the picker opens twenty-three years back. With current year Y that is Y-90
     * to Y-18, opening at Y-23.
     */
    private fun showTimePicker() {
        val now = Calendar.getInstance()
        val year = now[Calendar.YEAR]
        val month = now[Calendar.MONTH]
        val dayOfMonth = now[Calendar.DAY_OF_MONTH]

        val minYear = year - 23
        val maxYear = year - 18
        var day = dayOfMonth
        // Calendar months start at 0, so 1 is February. On February 29, if the year eighteen back
        // has no such day, the 28th is used instead.
        if (!isLeapYear(maxYear) && month == 1 && dayOfMonth == 29) {
            day = dayOfMonth - 1
        }
        val defaultYear = year - 90

        val datePicker = TimePickerDialog(this)
        datePicker.dialog.setTitle(ViewUtils.getString(R.string.register_birthday_dialog_title))
        datePicker.setMinDate(defaultYear, Calendar.JANUARY, 1)
        datePicker.setCurrentDate(minYear, Calendar.JANUARY, day)
        datePicker.setMaxDate(maxYear, month, day)
        datePicker.onDateSetListener = object : TimePickerDialog.OnDateSetListener {
            override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
                // Calls Calendar.set(year, month, day) on the reused now instance, so the current
                // time of day stays in the formatted value.
                now[year, month] = dayOfMonth
                val format = CollectionUtils.format(now.time)
                // The label is updated before the server replies; the UserSetProfileEvent reply
                // then redraws it from the server's data.
                birthday.text = format
                val requestCreator = RequestCreator<UserSetProfileEvent>(requestTag, UserSetProfileEvent::class.java)
                requestCreator.requestData.setRequestUrl(ApiUrls.SET_PROFILE_URL)
                requestCreator.request.setPostEventWhenFail(true)
                requestCreator.requestData.addPostData("birthday", format)
                requestCreator.request.enqueue()
            }
        }
        datePicker.show()
    }

    /**
     * Shows the loading dialog, then branches on fromType. 2 uploads the first image as the
     * avatar, 4 batch-uploads every picked image to the album, and 10 uploads the first image as
     * the cover. Any other fromType takes no branch.
     */
    private fun processMediaSelectorResult(event: MediaSelectorResultEvent) {
        showProgressDialog()
        when (event.fromType) {
            2 -> {
                // Subscribing and observing are both on the io scheduler, so uploadSync blocks a
                // background thread and setAvatar is called there with the URL it returns.
                mAvatarDisposable = ViewUtils.toSingle(event.imagePathList[0])
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    // the dialog goes when the upload below ends, also when it throws
                    .doFinally { dismissProgressDialog() }
                    .subscribe({ url: String ->
                        val photoUrl: String = UploadParam(
                            url,
                            UploadCategory.AVATAR,
                            "image",
                            "",
                            1
                        ).uploadSync()
                        UserInfoData.setAvatar(requestTag, photoUrl)
                    }, { throwable -> throwable.printStackTrace() })
            }
            // The path conversion hands off to the main thread, and uploadBatch then reports
            // through a PhotoUploadCallback holding a PhotoSelectListener for this activity.
            4 -> mPhotoDisposable =
                ViewUtils.toSingleArray(event.imagePathList)
                    .compose(ViewUtils::singleToMain)
                    .subscribe({ medias: Array<String> ->
                        UploadParam.uploadBatch(
                            common.collection.CollectionUtils.asList(*medias),
                            UploadCategory.ALBUM,
                            "image",
                            "",
                            1,
                            PhotoUploadCallback(
                                PhotoSelectListener(this))
                        )
                    }, { throwable -> throwable.printStackTrace() })
            10 -> {
                // An empty media list ends here. Only an image result uploads, using its first
                // path, with a GoddessCoverCallback wrapping GoddessSelectListener.
                if (event.mediaPathList.isEmpty()) {
                    return
                }
                if (event.type == "image") {
                    mGoddessAvatarDisposable = ViewUtils.toSingle(event.imagePathList[0])
                        .compose(ViewUtils::singleToMain)
                        .subscribe({ url: String ->
                            UploadParam(
                                url,
                                UploadCategory.GODDESS,
                                "image",
                                "",
                                2
                            ).upload(
                                GoddessCoverCallback(
                                    GoddessSelectListener(this))
                            )
                        }, { throwable -> throwable.printStackTrace() })
                }
            }
        }
    }

    /**
     * Shared by every upload flow. It is closed by doFinally in the avatar flow and by the
     * UserSetProfileEvent and UserSetPhotoEvent handlers.
     */
    private fun showProgressDialog() {
        progressDialog.setMessage(ViewUtils.getString(R.string.common_loading_please_wait))
        progressDialog.show()
    }

    fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    /**
     * Stops this voice's playback and disposes every upload subscription, so their subscribers get
     * no more results after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyVoice()

        if (mAvatarDisposable != null) {
            mAvatarDisposable!!.dispose()
        }

        if (mGoddessAvatarDisposable != null) {
            mGoddessAvatarDisposable!!.dispose()
        }

        if (mPhotoDisposable != null) {
            mPhotoDisposable!!.dispose()
        }
    }

    /**
     * Sends the whole album as item keys in adapter order. It runs after a delete and after a
     * drag, so the server keeps both which photos there are and their order; the reply comes back
     * as UserSetPhotoEvent.
     */
    fun uploadPhotos() {
        val photos = ViewUtils.mapList(adapter.items, PhotoItem::getItemKey)
        UserInfoData.setPhotos(requestTag, photos)
    }

    /**
     * Follows the same request pattern as setProfileOption, under the profession key.
     */
    private fun updateProfession(subProfessionName: String?) {
        val requestCreator = RequestCreator<UserSetProfileEvent>(requestTag, UserSetProfileEvent::class.java)
        requestCreator.requestData.setRequestUrl(ApiUrls.SET_PROFILE_URL)
        requestCreator.request.setPostEventWhenFail(true)
        requestCreator.requestData.addPostData("profession", subProfessionName)
        requestCreator.request.enqueue()
    }

    /**
     * Any move uploads the full order, not just the two positions involved.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        uploadPhotos()
    }

    /** The screen as the album upload callback reaches it. */
    class PhotoSelectListener(val activity: UserProfileActivity)

    /** The screen as the goddess cover upload callback reaches it. */
    class GoddessSelectListener(val activity: UserProfileActivity)
}
