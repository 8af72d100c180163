/*
 * Navigation helper that builds an explicit Intent for each screen request, fills it with the
 * extras the target screen reads, and starts it. One lazily created instance is shared through the
 * companion object. The class keeps no state between calls. Most methods use the caller's Context
 * or Activity. openNotificationSettings, openAVMatchOrderDispatchSetting, openFamily and openChat
 * instead look up the app's current top activity and return without doing anything when there is
 * none. Extra keys are repeated string literals, so a key written here must match what the
 * receiving screen reads. oneKeyLogin is the exception: it wires a login callback, an event
 * receiver and an SDK session before starting authentication.
 */
package com.obvovik.lanling.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.camera.CameraActivity
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity
import com.obvovik.lanling.feature.coin.activity.CoinProductListAndBalanceActivity
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity
import com.obvovik.lanling.feature.family.activity.FamilyActivity
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.model.room.Room
import com.obvovik.lanling.feature.friend.activity.FriendListActivity
import com.obvovik.lanling.feature.login.activity.LockActivity
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.mission.activity.MissionListActivity
import com.obvovik.lanling.feature.moment.MomentDetailActivity
import com.obvovik.lanling.feature.moment.MyMomentActivity
import com.obvovik.lanling.feature.moment.activity.PublishActivity
import com.obvovik.lanling.feature.ontv.HowToBeOnTVActivity
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity
import com.obvovik.lanling.feature.register.activity.RegisterActivity
import com.obvovik.lanling.feature.room.activity.RoomListActivity
import com.obvovik.lanling.feature.room.activity.RoomProfileEditActivity
import com.obvovik.lanling.feature.setting.activity.AVMatchOrderDispatchSettingActivity
import com.obvovik.lanling.feature.setting.activity.NotificationGuideActivity
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.feature.verify.activity.VerifyHumanActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.videomatch.activity.VideoMatchCallActivity
import com.obvovik.lanling.feature.videomatch.activity.VideoMatchWaitingActivity
import com.obvovik.lanling.feature.voicecall.activity.ChatCallActivity
import com.obvovik.lanling.feature.voicematch.activity.VoiceMatchCallActivity
import com.obvovik.lanling.feature.voicematch.activity.VoiceMatchWaitingActivity
import com.obvovik.lanling.widget.photo.MomentPhotoActivity
import com.obvovik.lanling.widget.photo.PhotoActivity
import com.obvovik.lib_av.datamodel.CallParams
import app.login.onekey.LoginEventReceiver
import app.login.onekey.OneKeyLoginAuthListener
import app.route.UrlRouter
import com.obvovik.base.app.App
import app.data.UserData
import shared.onekey.sdk.ShanYanSdk
import shared.onekey.sdk.session.AuthnSession
import shared.onekey.sdk.tool.ShanYanHelper
import shared.onekey.sdk.utils.LogUtils
import shared.onekey.sdk.utils.PermissionUtils
import common.util.ViewUtils
import app.util.StringUtils
import app.callback.Callback
import java.util.ArrayList
import java.util.Collections

/**
 * Has no fields; each method builds and starts its own Intent, so calls do not affect one another.
 */
class Router {
    fun openGoddessInfo(activity: Context) {
        val token = UserData.getInstance().tokenInfo
        val host = token.hostConfig.optString("nuanchat")
        // The host is read from the token's host configuration under the "nuanchat" key. The path
        // and the needLogin=true query are fixed, so only the host changes between environments.
        UrlRouter.instance.open(activity, "https://$host/goddess-info?needLogin=true")
    }

    /**
     * Generic launcher used by openMissionList and openHowToBeOnTV when the target screen needs no
     * extras.
     */
    fun openActivity(context: Context?, activityClass: Class<*>?) {
        val intent = Intent(context, activityClass)
        context?.startActivity(intent)
    }

    /**
     * Returns the Intent without starting it, so the caller can add flags or launch it later. The
     * tab position goes under "index", the same key openFriendList uses for its mainTabIndex.
     */
    fun mainIntent(context: Context?, index: Int): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("index", index)
        return intent
    }


    companion object {
        /**
         * Created on first access. Kotlin's lazy is synchronized by default, so concurrent first
         * calls still share one Router. The constructor stays public, so other instances can still
         * be made directly.
         */
        val instance: Router by lazy { Router() }
    }

    /**
     * cameraMode defaults to 0 and is always written under "key_camera_mode", so the camera screen
     * always receives a mode.
     */
    fun openCamera(activity: Activity, cameraMode: Int = 0) {
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("key_camera_mode", cameraMode)
        activity.startActivity(intent)
    }

    fun openAppDetailsSettings(activity: Activity) {
        val intent = Intent()
        try {
            // Opens this app's own details page. The "package:" URI built from packageName chooses
            // which app's page is shown.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:" + activity.packageName)
            // Request code 1 is used on both paths, so the caller's onActivityResult sees the same
            // code whichever screen actually opened.
            activity.startActivityForResult(intent, 1)
        } catch (e: Throwable) {
            e.printStackTrace()
            // If the details page cannot be started, falls back to the general settings screen.
            // The package URI is cleared because that screen is not tied to one app.
            intent.action = "android.settings.SETTINGS"
            intent.data = null
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * Reports a "profile_page_enter" analytics event with the from value before the profile opens,
     * so every call through here is counted even if the launch later fails.
     */
    fun openUser(activity: Activity, user: User, isGoddess: Boolean = false, from: String = "default") {
        val event = ViewUtils.createEvent("profile_page_enter")
        ViewUtils.putParam(event, "from", from)
        ViewUtils.report(event)
        val intent = Intent(
            activity, UserActivity::class.java
        )
        intent.putExtra("key_user", user)
        intent.putExtra("key_is_goddess_mode", isGoddess)
        activity.startActivity(intent)
    }

    fun openUserProfile(activity: Activity, user: User) {
        val intent = Intent(activity, UserProfileActivity::class.java)
        intent.putExtra("key_user", user)
        activity.startActivity(intent)
    }

    fun openMomentDetail(activity: Activity?, feedId: String) {
        val intent = Intent(activity, MomentDetailActivity::class.java)
        intent.putExtra("key_feed_id", feedId)
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    fun openNotificationSettings() {
        // Uses the top activity to launch and returns silently when no activity is in front. The
        // package name and uid come from the context supplied by ViewUtils.
        val activity = App.getInstance().topActivity ?: return
        val intent = Intent()
        val context = ViewUtils.getContext()
        try {
            // API 26 is Android 8.0, where the notification settings screen takes the package
            // under android.provider.extra.APP_PACKAGE. Older versions read "app_package" and
            // "app_uid", so both are written there.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            activity.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            // The fallback only swaps the action. Extras already put on the intent stay attached
            // and are passed along to the general settings screen.
            intent.action = "android.settings.SETTINGS"
            activity.startActivity(intent)
        }
    }

    /**
     * payMode and type default to empty strings, so the extras are always present even when the
     * caller has no value. It uses the same call-param and is-caller keys as openChatCall and
     * openVideoCall.
     */
    fun voiceMatchCallIntent(
        context: Context?,
        callParams: CallParams,
        isCaller: Boolean,
        payMode: String = "",
        type: String = ""
    ): Intent {
        val intent = Intent(context, VoiceMatchCallActivity::class.java)
        intent.putExtra("key_chat_call_call_param", callParams)
        intent.putExtra("key_chat_call_is_caller", isCaller)
        intent.putExtra("pay_mode", payMode)
        intent.putExtra("av_match_type", type)
        // NEW_TASK lets the intent be started from a non-Activity context. CLEAR_TOP reuses an
        // existing instance of the call screen by removing the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    /**
     * Thin wrapper that builds the intent through voiceMatchCallIntent, so both entry points
     * always carry identical extras and flags.
     */
    fun startVoiceMatchCall(
        context: Context?,
        params: CallParams,
        isCaller: Boolean,
        payMode: String,
        matchType: String
    ) {
        val intent = voiceMatchCallIntent(context, params, isCaller, payMode, matchType)
        context?.startActivity(intent)
    }

    /**
     * The waiting screen receives from, pay_mode and av_match_type, the same match keys later
     * passed to the call intent.
     */
    fun openVoiceMatchWaiting(activity: Activity?, from: String, payMode: String, type: String) {
        val intent = Intent(activity, VoiceMatchWaitingActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("pay_mode", payMode)
        intent.putExtra("av_match_type", type)
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    fun openMissionList(activity: Activity) {
        openActivity(activity, MissionListActivity::class.java)
    }

    fun openHowToBeOnTV(activity: Activity) {
        openActivity(activity, HowToBeOnTVActivity::class.java)
    }

    /**
     * Both login keys are always written, and an empty string stands for an absent value. Callers
     * pass whichever of cellphone or wehchatOpenId applies.
     */
    fun openLock(activity: Activity, cellphone: String = "", wehchatOpenId: String = "") {
        val intent = Intent(activity, LockActivity::class.java)
        intent.putExtra("key_login_cellphone", cellphone)
        intent.putExtra("key_login_open_id", wehchatOpenId)
        activity.startActivity(intent)
    }

    fun openNotificationGuide(activity: Activity, from: String, type: String) {
        val intent = Intent(activity, NotificationGuideActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("key_notification_guide_type", type)
        activity.startActivity(intent)
    }

    /**
     * Carries the name, avatar and login type into registration. The parameter is a Context, so
     * any context can start the screen.
     */
    fun openRegister(activity: Context, name: String, avatar: String, loginType: String) {
        val intent = Intent(activity, RegisterActivity::class.java)
        intent.putExtra("key_name", name)
        intent.putExtra("key_avatar", avatar)
        intent.putExtra("key_login_type", loginType)
        activity.startActivity(intent)
    }

    fun oneKeyLogin(activity: Activity?) {
        val eventReceiver = LoginEventReceiver
        // Result handler passed to OneKeyLoginAuthListener. Either result finishes the activity
        // that started the one-key flow.
        val auth = object : Callback {
            override fun onError(e: Throwable) {
                // Unregisters the event receiver so that it can be registered again on the next
                // attempt.
                LoginEventReceiver.unregister()
                val topActivity = App.getInstance().topActivity
                // Falls back to the regular login screen only when some activity is in front and
                // that activity is not already LoginActivity. This avoids stacking a second login
                // screen.
                if (topActivity != null && topActivity !is LoginActivity) {
                    val context = App.getInstance().application
                    val intent = Intent(context, LoginActivity::class.java)
                    // The intent starts from the application context, so NEW_TASK is required.
                    // CLEAR_TASK removes the existing task, leaving LoginActivity as the only
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(intent)
                }
                activity?.finish()
            }

            override fun onSuccess() {
                activity?.finish()
            }

        }
        // Registers the receiver only once, so repeated calls do not cause duplicate registration.
        if (!AppEventBus.getInstance().hasRegister(eventReceiver)) {
            AppEventBus.getInstance().register(eventReceiver)
        }
        ShanYanSdk.getInstance()
        val authListener = OneKeyLoginAuthListener(auth)
        val helper = ShanYanHelper.getInstance()
        // The listener must be attached before execute runs, because the helper reports its result
        // through authListener.
        helper.authListener = authListener
        // The session shares the helper's context and authentication helper
        val session = AuthnSession.getInstance()
        val helperContext = helper.context
        val authnHelper = helper.authnHelper
        session.context = helperContext
        session.authnHelper = authnHelper
        // Reset before every attempt, so state left by a previous run does not carry over.
        session.state = 0
        // Nothing below runs, including execute, when PermissionUtils.isAvailable rejects the
        // helper's context.
        if (PermissionUtils.isAvailable(helperContext)) {
            helper.execute(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis())
            val permissions = arrayOf(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_NETWORK_STATE",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.READ_PHONE_STATE"
            )
            val permissionContext = helper.context
            // Only logs whether each listed permission is granted; nothing is requested here. An
            // exception while checking stops the loop and returns, so the remaining permissions go
            // unlogged.
            for (permission in permissions) {
                try {
                    if (PermissionUtils.hasPermission(permissionContext, permission)) {
                        LogUtils.info("CheckPermissionShanYanTask", "getPermission success:", permission)
                    } else {
                        LogUtils.info("CheckPermissionShanYanTask", "getPermission lacks:", permission)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.error("ExceptionShanYanTask", "getPermission Exception_e:", e)
                    return
                }
            }
        }
    }

    /**
     * NEW_TASK lets this gallery open from a non-Activity context. imageUrlList is passed whole,
     * together with the URL that should appear selected.
     */
    fun openPhoto(context: Context, selectedImageUrl: String, imageUrlList: ArrayList<String>) {
        val intent = Intent(context, PhotoActivity::class.java)
        intent.putExtra("key_photo_selected_image_url", selectedImageUrl)
        intent.putExtra("key_photo_image_url_list", imageUrlList)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Uses the same photo keys as openPhoto and adds key_feed_id, so the viewer can relate the
     * images to their moment.
     */
    fun openMomentPhoto(context: Context, imageUrl: String, imageUrlList: ArrayList<String>, feedId: String) {
        val intent = Intent(context, MomentPhotoActivity::class.java)
        intent.putExtra("key_photo_selected_image_url", imageUrl)
        intent.putExtra("key_photo_image_url_list", imageUrlList)
        intent.putExtra("key_feed_id", feedId)
        context.startActivity(intent)
    }

    /**
     * info may be null, and it is still written under key_withdraw_info.
     */
    fun openWithdrawBindInfo(activity: Activity, info: WithdrawBindInfoActivity.WithDrawInfo?) {
        val intent = Intent(activity, WithdrawBindInfoActivity::class.java)
        intent.putExtra("key_withdraw_info", info)
        activity.startActivity(intent)
    }

    /**
     * Shares the call-param and is-caller keys and the NEW_TASK | CLEAR_TOP flags with the
     * match-call intents. Only from is added here.
     */
    fun openChatCall(context: Context, params: CallParams, from: String?, isCaller: Boolean) {
        val intent = Intent(context, ChatCallActivity::class.java)
        intent.putExtra("key_chat_call_call_param", params)
        intent.putExtra("from", from)
        intent.putExtra("key_chat_call_is_caller", isCaller)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    fun openVideoCall(
        context: Context?,
        callParams: CallParams,
        from: String?,
        isCaller: Boolean,
        where: String? = "",
        autoPick: Boolean = false // 是否自动接通
    ) {
        // where defaults to an empty string and autoPick to false. Every extra is therefore always
        // set, even when the caller passes only the required arguments.
        val intent = Intent(context, VideoCallActivity::class.java)
        intent.putExtra("key_chat_call_call_param", callParams)
        intent.putExtra("from", from)
        intent.putExtra("where", where)
        intent.putExtra("key_chat_call_is_caller", isCaller)
        intent.putExtra("key_chat_call_auto_pick", autoPick)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context?.startActivity(intent)
    }

    fun openPublish(
        activity: Activity?,
        selectTopicSearchItem: TopicSearchItem? = null,
        type: String = StringUtils.emptyString(),
        images: List<String> = Collections.emptyList(),
        original: Boolean = false
    ) {
        val intent = Intent(activity, PublishActivity::class.java)
        // The list is copied into an ArrayList so that putExtra takes the Serializable overload; a
        // plain List has no matching overload. The default empty list still yields an empty
        // ArrayList extra.
        intent.putExtra("key_moment_media_url_list", ArrayList(images))
        intent.putExtra("type", type)
        intent.putExtra("key_photo_original", original)
        // A null topic item is still written, so the publish screen receives the key with no value
        // when no topic is selected.
        intent.putExtra("key_topic_item", selectTopicSearchItem)
        activity?.startActivity(intent)
    }

    fun openMyMoment(activity: Activity, user: User) {
        val intent = Intent(activity, MyMomentActivity::class.java)
        intent.putExtra("key_user", user)
        activity.startActivity(intent)
    }

    fun openFriendList(activity: Activity?, mainTabIndex: Int) {
        val intent = Intent(activity, FriendListActivity::class.java)
        intent.putExtra("index", mainTabIndex)
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    fun openAVMatchOrderDispatchSetting() {
        // Returns silently if the App instance or its top activity is missing.
        val app = App.getInstance() ?: return
        val activity = app.topActivity ?: return
        val intent = Intent(activity, AVMatchOrderDispatchSettingActivity::class.java)
        activity.startActivity(intent)
    }

    fun openVideoMatchWaiting(activity: Activity?, from: String, payMode: String, type: String) {
        val intent = Intent(activity, VideoMatchWaitingActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("pay_mode", payMode)
        intent.putExtra("av_match_type", type)
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    fun videoMatchCallIntent(
        context: Context?,
        callParams: CallParams,
        isCaller: Boolean,
        payMode: String,
        matchType: String
    ): Intent {
        // Mirrors voiceMatchCallIntent with the video match screen as the target. Unlike the voice
        // version, payMode and matchType have no defaults.
        val intent = Intent(context, VideoMatchCallActivity::class.java)
        intent.putExtra("key_chat_call_call_param", callParams)
        intent.putExtra("key_chat_call_is_caller", isCaller)
        intent.putExtra("pay_mode", payMode)
        intent.putExtra("av_match_type", matchType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    fun startVideoMatchCall(
        activity: Activity?,
        callParams: CallParams,
        isCaller: Boolean,
        payMode: String,
        matchType: String
    ) {
        // The intent is built with the same activity that starts it.
        activity?.startActivity(videoMatchCallIntent(activity, callParams, isCaller, payMode, matchType))
    }

    fun openChatRoom(context: Context?, chatRoomId: String, from: String) {
        val intent = Intent(context, ChatRoomActivity::class.java)
        intent.putExtra("chatroom_id", chatRoomId)
        intent.putExtra("from", from)
        if (context != null) {
            context.startActivity(intent)
        }
    }

    fun openRoomList(context: Context, from: String) {
        val intent = Intent(context, RoomListActivity::class.java)
        intent.putExtra("from", from)
        context.startActivity(intent)
    }

    fun openRoomProfileEdit(context: Context, roomId: String?) {
        val intent = Intent(context, RoomProfileEditActivity::class.java)
        intent.putExtra("key_room_id", roomId)
        context.startActivity(intent)
    }

    fun openFamilyProfile(context: Context?, chatId: String, from: String) {
        val intent = Intent(context, FamilyProfileActivity::class.java)
        intent.putExtra("chat_id", chatId)
        intent.putExtra("from", from)
        if (context != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Launches from the top activity and returns when none exists. room defaults to null, and
     * message_id is always empty.
     */
    fun openFamily(chatId: String, familyId: String, from: String, room: Room? = null) {
        val activity = App.getInstance().topActivity ?: return
        val intent = Intent(activity, FamilyActivity::class.java)
        intent.putExtra("chat_id", chatId)
        intent.putExtra("message_id", "")
        intent.putExtra("from", from)
        intent.putExtra("family_id", familyId)
        intent.putExtra("key_room", room)
        // CLEAR_TOP brings an already open family screen to the front instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    /**
     * Passes the caller's role and action type through unchanged.
     */
    fun openFamilyMemberList(context: Context?, familyId: String, role: FamilyRole, familyActionType: Int) {
        val intent = Intent(context, FamilyMemberListActivity::class.java)
        intent.putExtra("family_id", familyId)
        intent.putExtra("key_family_role", role)
        intent.putExtra("key_family_action_type", familyActionType)
        if (context != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Works like openFamily for direct chats: launches from the top activity, leaves message_id
     * empty, and uses CLEAR_TOP so an existing chat screen is reused.
     */
    fun openChat(uid: String?, chatId: String?, from: String?) {
        val activity = App.getInstance().topActivity ?: return
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra("uid", uid)
        intent.putExtra("chat_id", chatId)
        intent.putExtra("message_id", "")
        intent.putExtra("from", from)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    fun openCoinProductList(activity: Activity?, from: String) {
        val intent = Intent(activity, CoinProductListAndBalanceActivity::class.java)
        intent.putExtra("from", from)
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * fromWithdraw defaults to false, so the screen only receives true when the caller comes from
     * the withdraw flow.
     */
    fun openVerifyHuman(activity: Activity?, fromWithdraw: Boolean = false) {
        val intent = Intent(activity, VerifyHumanActivity::class.java)
        intent.putExtra("key_withdraw_enter", fromWithdraw)
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Opens the voice room [roomId]: the server is asked whether the user may enter, then the room opens over the
     * top activity (or its refusal is shown).
     */
    fun openRoom(context: Context, roomId: String) {
        com.obvovik.lanling.feature.room.data.RoomData.getInRoomCheck(Any(), roomId, null)
    }
}
