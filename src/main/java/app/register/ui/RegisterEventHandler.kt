/*
 * Reacts on the main thread to bus events for the register screen owned by RegisterPresenter.
 * Tagged replies are dropped unless their request tag equals the host's. Results reach the next
 * button through ViewUtils.setTag, 14 for an avatar path and 18 for an address event, and a saved
 * profile updates local user data and restarts into the main screen as a new task.
 */
package app.register.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.data.UserData
import app.image.ImageLoadParam
import app.image.ImageLoader
import register.data.requestRandomAvatar
import app.storage.storageById
import base.stat.EventTracker
import app.upload.UploadParam
import app.util.AbTestManager
import common.util.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.data.AppStateData
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.register.RandomAvatarEvent
import com.obvovik.lanling.event.register.RegisterFirstNextButtonClickEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.util.upload.UploadCategory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterEventHandler(val host: RegisterPresenter) : SimpleEventHandler() {

    /**
     * Stores the first-step event on the host, asks for a random avatar matching the chosen sex,
     * and hides the four avatar demo images when the sex is MAN; any other value, including WOMAN,
     * shows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterFirstNextButtonClickEvent) {
        host.firstNextEvent = event
        requestRandomAvatar(host.requestTag, event.sex)

        val visibility = if (event.sex == "MAN") View.GONE else View.VISIBLE
        host.requireView().findViewById<ImageView>(R.id.avatar_demo_disable_1).visibility = visibility
        host.requireView().findViewById<ImageView>(R.id.avatar_demo_disable_2).visibility = visibility
        host.requireView().findViewById<ImageView>(R.id.avatar_demo_disable_3).visibility = visibility
        host.requireView().findViewById<ImageView>(R.id.avatar_demo_disable_4).visibility = visibility
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {

        // Only picks whose fromType is 1 are handled; anything else returns here.
        if (event.fromType != 1) {
            return
        }
        if (!event.isMediaEmpty && event.type == "image") {
            // Only the first picked image is used. The compressed file is uploaded as an avatar,
            // and the subscription is kept in compressDisposable, replacing any earlier one; a
            // failure only prints its stack trace.
            val path = event.imagePathList[0]
            host.compressDisposable = ViewUtils.compressImage(path)
                .compose(ViewUtils::compress)
                .subscribe({
                    val uploadParam =
                        UploadParam(it as String, UploadCategory.AVATAR, "image", "", 1)
                    uploadParam.upload(AvatarSelectUploadCallback(this@RegisterEventHandler))
                }, ThrowableLogConsumer)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RandomAvatarEvent) {
        if (event.isNotFromThisRequestTag(host.requestTag)) {
            return
        }

        // 96 by 96 with 8 dp corners and fade-in, matching AvatarSelectUploadCallback apart from
        // the fade.
        val paramBuilder = ImageLoadParam.ImageLoadParamBuilder()
        paramBuilder.isFadeIn = true
        paramBuilder.setUrl(event.avatar)
        paramBuilder.setWidth(96)
        paramBuilder.setHeight(96)
        paramBuilder.cornerRadius = ViewUtils.dp(8)
        val param = paramBuilder.build()

        val avatarView = host.view?.findViewById<SimpleDraweeView>(R.id.avatar)
        ImageLoader.load(avatarView, param)

        val nextButton = host.view?.findViewById<Button>(R.id.next)
        ViewUtils.setTag(nextButton, 14, event.avatar)
        host.fragment.refreshNextButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: UserSetProfileEvent) {
        if (event.isNotFromThisRequestTag(host.requestTag)) {
            return
        }

        // The button is re-enabled before anything else, so both the failure and the success path
        // leave it clickable.
        val nextButton = host.requireView().findViewById<Button>(R.id.next)
        nextButton.isEnabled = true

        // A failure is only reported as a register_error event with the exception's stack trace;
        // no user data is changed.
        if (event.isFailed) {
            val paramsBundle = Bundle()
            paramsBundle.putString("error", Log.getStackTraceString(event.failData?.exception))
            (AbTestManager.getInstance().tracker as EventTracker).track("register_error", paramsBundle)
            return
        }

        val uid = UserData.getInstance().uid
        // The has-profile flag is saved per user id, then the response JSON updates UserExtra and
        // then UserData.
        storageById(uid).putBoolean("key_has_profile", event.hasSetProfile)

        UserExtra.getInstance().updateFrom(event.jsonData)

        UserData.getInstance().update(event.jsonData)

        if (event.hasSetProfile) {

            var loginType = ""

            // Maps the profile sex to the header value: MAN gives boy, WOMAN gives girl, anything
            // else an empty value.
            val sex = when (event.profile.user.sex) {
                "MAN" -> "boy"
                "WOMAN" -> "girl"
                else -> ""
            }
            AbTestManager.getInstance().setCustomHeader("sex", sex)

            host.activity?.let {
                loginType = it.intent?.getStringExtra("key_login_type") ?: ""
            }

            val bundle = Bundle()
            bundle.putString("loginType", loginType)
            (AbTestManager.getInstance().tracker as EventTracker).track("register_complete", bundle)

            AppStateData.get().refresh()

            // NEW_TASK with CLEAR_TASK clears the current task before the main screen starts, so
            // back does not return to registration; with no activity, nothing is started.
            host.activity?.let { activity ->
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
        if (event.isNotFromThisRequestTag(host.requestTag)) {
            return
        }
        val nextButton = host.view?.findViewById<Button>(R.id.next)
        ViewUtils.setTag(nextButton, 18, event)
    }
}
