package com.obvovik.lanling.feature.family.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.base.BaseActivity
import app.config.ApiUrls
import app.image.ImageLoadParam
import app.image.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.edit.FamilyEditProfileEvent
import com.obvovik.lanling.feature.family.model.Family
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Edits a family's basic info (extra "key_family", a Family): icon, name and announcement. Submitting sends the
 * edit (FAMILY_EDIT_PROFILE); a saved edit closes the screen, and the profile page reloads on the
 * FamilyEditProfileEvent.
 */
class FamilyProfileEditActivity : BaseActivity() {

    /** Tag of this screen's requests; the handlers drop events of other screens. */
    val requestTag = Any()

    /** The icon address to send: the family's, or the one just uploaded. */
    var iconUrl = ""

    private var progressDialog: ProgressDialog? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_family_profile_edit)
        initToolbar()
        title = getString(R.string.family_profile_more_action_edit_basic_info)

        val family = intent.getSerializableExtra("key_family") as Family?
        val name = findViewById<EditText>(R.id.family_name_edit)
        val announcement = findViewById<EditText>(R.id.family_announcement_edit)
        if (family != null) {
            updateIcon(this, family.icon)
            name.setText(family.name)
            announcement.setText(family.announcement)
        }

        findViewById<Button>(R.id.submit_button).setOnClickListener {
            val familyId = family?.id ?: return@setOnClickListener
            showProgress(this, getString(R.string.process_dialog_message))
            val request = JsonEventRequest(requestTag, FamilyEditProfileEvent::class.java)
            request.setPostEventWhenFail(true)
            request.requestData.setRequestUrl(ApiUrls.FAMILY_EDIT_PROFILE)
            request.requestData.addQueryData("familyId", familyId)
            request.requestData.addQueryData("icon", iconUrl)
            request.requestData.addQueryData("name", name.text.toString().trim())
            request.requestData.addQueryData("announcement", announcement.text.toString().trim())
            request.enqueue()
        }

        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyEditProfileEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                hideProgress(this@FamilyProfileEditActivity)
                if (!event.isFailed && event.result) {
                    finish()
                }
            }
        })
    }

    companion object {
        /** Shows the screen's progress dialog with [message]. */
        @JvmStatic
        fun showProgress(activity: FamilyProfileEditActivity, message: String) {
            val dialog = activity.progressDialog ?: ProgressDialog(activity).also { activity.progressDialog = it }
            dialog.setMessage(message)
            dialog.show()
        }

        /** Hides the screen's progress dialog if it shows. */
        @JvmStatic
        fun hideProgress(activity: FamilyProfileEditActivity) {
            activity.progressDialog?.takeIf { it.isShowing }?.dismiss()
        }

        /** Takes [url] as the family's icon and shows it. */
        @JvmStatic
        fun updateIcon(activity: FamilyProfileEditActivity, url: String) {
            activity.iconUrl = url
            val param = ImageLoadParam.ImageLoadParamBuilder().setUrl(url).setWidth(80).setHeight(80)
            param.circle = true
            ImageLoader.load(activity.findViewById<SimpleDraweeView>(R.id.family_icon), param.build())
        }
    }
}
