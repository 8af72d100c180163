/*
 * Handles main-thread bus events for RegisterFragment. Replies carrying a request tag are dropped
 * unless the tag matches the fragment's. A random name fills the name field, a checked invite code
 * is either submitted or rejected with a toast, a random avatar becomes the fragment's avatarUrl,
 * and a saved profile updates local user data and opens the main screen.
 */
package app.register.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.emoji.widget.EmojiEditText
import app.data.UserData
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.storage.storageById
import base.stat.EventTracker
import app.util.AbTestManager
import app.toast.ToastHelper
import common.util.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.data.AppStateData
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.register.CheckInviteCodeEvent
import com.obvovik.lanling.event.register.RandomAvatarEvent
import com.obvovik.lanling.event.register.RandomNameEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterNameEventHandler(val mReference: RegisterFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RandomNameEvent) {
        if (event.isNotFromThisRequestTag(mReference.requestTag)) {
            return
        }
        // Left unchanged when the fragment has no view.
        val nameEditText = mReference.view?.findViewById<EmojiEditText>(R.id.name_edit_text)
        if (nameEditText != null) {
            nameEditText.setText(event.name)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckInviteCodeEvent) {
        // No request tag is checked, so any invite code result triggers this. When the code is
        // valid, the field's text is trimmed before submitting, so " AB12 " is sent as "AB12".
        if (event.valid) {
            val inviteCodeEditText = mReference.requireView().findViewById<EmojiEditText>(R.id.invite_code_edit_text)
            val inviteCode = inviteCodeEditText.text.toString()
            mReference.submitInviteCode(inviteCode.trim())
        } else {
            ToastHelper.getInstance().show(ViewUtils.getString(com.normevo.aiyu.R.string.register_invalid_invite_code), true)
        }
    }

    // Not subscribed: RegisterFragment binds RegisterEventHandler too, whose handler compresses and uploads the pick.
    fun onEvent(event: MediaSelectorResultEvent) {
        // Only the first image of a fromType 1 pick is used, and its path is passed straight to
        // uploadAvatar.
        if (event.fromType != 1) {
            return
        }
        if (!event.isMediaEmpty && event.type == "image") {
            val path = event.imagePathList[0]
            mReference.uploadAvatar(path)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RandomAvatarEvent) {
        if (event.isNotFromThisRequestTag(mReference.requestTag)) {
            return
        }

        // Circular 88 by 88 with fade-in, the same shape and size AvatarUploadCallback uses for an
        // uploaded avatar.
        val builder = ImageLoadParam.ImageLoadParamBuilder()
        builder.circle = true
        builder.isFadeIn = true
        builder.setUrl(event.avatar)
        builder.setWidth(88)
        builder.setHeight(88)
        val param = builder.build()

        val avatarView = mReference.view?.findViewById<SimpleDraweeView>(R.id.avatar)
        ImageLoader.load(avatarView, param)
        mReference.avatarUrl = event.avatar
        val nextButton = mReference.view?.findViewById<Button>(R.id.next)
        ViewUtils.setTag(nextButton, 14, event.avatar)
        mReference.refreshNextButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        if (event.isNotFromThisRequestTag(mReference.requestTag)) {
            return
        }

        // Re-enabled first so the button is usable again on both failure and success.
        val nextButton = mReference.requireView().findViewById<Button>(R.id.next)
        nextButton.isEnabled = true

        // On failure, only a register_error event with the stack trace is tracked, and the method
        // stops before touching stored user data.
        if (event.isFailed) {
            val paramsBundle = Bundle()
            paramsBundle.putString("error", Log.getStackTraceString(event.failData?.exception))
            (AbTestManager.getInstance().tracker as EventTracker).track("register_error", paramsBundle)
            return
        }

        val uid = UserData.getInstance().uid
        // Saved under the current user's id before the JSON updates UserExtra and then UserData.
        storageById(uid).putBoolean("key_has_profile", event.hasSetProfile)

        UserExtra.getInstance().updateFrom(event.jsonData)

        UserData.getInstance().update(event.jsonData)

        if (event.hasSetProfile) {

            var loginType = ""

            // MAN maps to boy, WOMAN to girl, and any other value to an empty header.
            val sex = when (event.profile.user.sex) {
                "MAN" -> "boy"
                "WOMAN" -> "girl"
                else -> ""
            }
            AbTestManager.getInstance().setCustomHeader("sex", sex)

            // Stays empty when there is no activity, no intent or no key_login_type extra.
            mReference.activity?.let {
                loginType = it.intent?.getStringExtra("key_login_type") ?: ""
            }

            val bundle = Bundle()
            bundle.putString("loginType", loginType)
            (AbTestManager.getInstance().tracker as EventTracker).track("register_complete", bundle)

            AppStateData.get().refresh()

            // CLEAR_TASK together with NEW_TASK empties the task before the main screen starts,
            // leaving registration off the back stack; without an activity, nothing opens.
            mReference.activity?.let { activity ->
                Router.instance.mainIntent(activity, 0).let {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(it)
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        if (event.isNotFromThisRequestTag(mReference.requestTag)) {
            return
        }
        val nextButton = mReference.view?.findViewById<Button>(R.id.next)
        // The whole AddressEvent, not a string, is attached with 18.
        ViewUtils.setTag(nextButton, 18, event)
    }
}
