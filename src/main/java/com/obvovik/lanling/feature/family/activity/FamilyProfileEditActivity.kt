package com.obvovik.lanling.feature.family.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.base.BaseActivity
import app.config.ApiUrls
import app.image.ImageLoadParam
import app.image.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.edit.FamilyEditProfileEvent
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.media.selector.MediaSelector
import common.util.ViewUtils
import family.handler.CreateFamilyClickListener
import family.handler.ProfileEditEventHandler

/**
 * Creates a family (no extra "key_family") or edits one's basic info (extra "key_family", a Family): icon (picked
 * with the media selector, event 9, and uploaded by ProfileEditEventHandler), name and announcement. Creating asks
 * for a confirmation (CreateFamilyClickListener sends FAMILY_CREATE, and the new family's chat opens); editing sends
 * FAMILY_EDIT_PROFILE, and the profile page reloads on the FamilyEditProfileEvent. A saved edit or creation closes
 * the screen. In edit mode the announcement button opens FamilyAnnouncementEditActivity.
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

        val family = intent.getSerializableExtra("key_family") as Family?
        title = getString(if (family == null) R.string.family_create_button else R.string.family_profile_more_action_edit_basic_info)
        val name = findViewById<EditText>(R.id.family_name_edit)
        val announcement = findViewById<EditText>(R.id.family_announcement_edit)
        val announcementEntry = findViewById<Button>(R.id.family_announcement_entry)
        if (family != null) {
            updateIcon(this, family.icon)
            name.setText(family.name)
            announcement.setText(family.announcement)
            announcementEntry.setOnClickListener {
                val intent = Intent(this, FamilyAnnouncementEditActivity::class.java)
                intent.putExtra("family_id", family.id)
                intent.putExtra("announcement", family.announcement)
                startActivity(intent)
            }
        } else {
            announcementEntry.visibility = View.GONE
        }
        findViewById<View>(R.id.family_icon).setOnClickListener { MediaSelector.instance.startCropPicker(true, 9) }

        findViewById<Button>(R.id.submit_button).setOnClickListener {
            val nameText = name.text.toString().trim()
            // an announcement saved meanwhile on its own screen (kept on this button, key 21) is the one to send
            val announcementText = ViewUtils.getTag(it, 21) as String? ?: announcement.text.toString().trim()
            if (family == null) {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.family_create_confirm, nameText))
                    .setPositiveButton(R.string.action_confirm, CreateFamilyClickListener(this, iconUrl, nameText, announcementText))
                    .setNegativeButton(R.string.action_cancel, null)
                    .show()
                return@setOnClickListener
            }
            showProgress(this, getString(R.string.process_dialog_message))
            val request = JsonEventRequest(requestTag, FamilyEditProfileEvent::class.java)
            request.setPostEventWhenFail(true)
            request.requestData.setRequestUrl(ApiUrls.FAMILY_EDIT_PROFILE)
            request.requestData.addQueryData("familyId", family.id)
            request.requestData.addQueryData("icon", iconUrl)
            request.requestData.addQueryData("name", nameText)
            request.requestData.addQueryData("announcement", announcementText)
            request.enqueue()
        }

        AppEventBus.bindContainerAndHandler(this, ProfileEditEventHandler(this))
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
