/*
 * Keeps the register form's state in fields and in tags on the Next button, and recomputes whether
 * Next is enabled after every name edit and sex choice. onViewReady binds two event handlers to
 * this fragment on AppEventBus and prefills the name and avatar from the activity's extras. It
 * then reports the current location permission to the presenter without asking for it. Next goes
 * either straight to submitInviteCode or to an invite code check whose answer arrives as a
 * CheckInviteCodeEvent.
 */
package app.register.ui

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiEditText
import app.base.BaseFragment
import app.config.ApiUrls
import app.data.UserData
import app.text.SimpleTextWatcher
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.event.register.CheckInviteCodeEvent
import com.obvovik.lanling.event.register.RegisterFirstNextButtonClickEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import common.util.ViewUtils
import register.data.requestRandomName
import java.util.Calendar
import com.obvovik.lanling.R as LanlingR

/**
 * The register page: sex (a random avatar and name for it come from the server), avatar (random or from the
 * gallery), name, birthday, invite code; the address comes from the device's location. Next checks the invite code
 * (when one is typed) and submits the profile; RegisterNameEventHandler then stores it and opens the main page.
 */
class RegisterFragment : BaseFragment() {

    /**
     * Shared by the random name, invite code and profile requests sent from this page.
     */
    val requestTag = Any()
    var avatarUrl: String = ""
    var avatarSelected = false
    var profileDirty = false
    var sex: String = ""
    private var locationDialog: Dialog? = null
    val presenter = RegisterPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, RegisterNameEventHandler(this))
        AppEventBus.bindContainerAndHandler(this, RegisterEventHandler(presenter))
        val intent = activity?.intent
        view.findViewById<EmojiEditText>(LanlingR.id.name_edit_text).setText(intent?.getStringExtra("key_name") ?: "")
        avatarUrl = intent?.getStringExtra("key_avatar") ?: ""
        view.findViewById<EmojiEditText>(LanlingR.id.name_edit_text).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                refreshNextButton()
            }
        })
        ViewUtils.onClick(view.findViewById(R.id.register_sex_man)) { chooseSex("MAN") }
        ViewUtils.onClick(view.findViewById(R.id.register_sex_woman)) { chooseSex("WOMAN") }
        ViewUtils.onClick(view.findViewById(LanlingR.id.birthday_edit_text)) { pickBirthday() }
        ViewUtils.onClick(view.findViewById(LanlingR.id.next)) { next() }
        val granted = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Only reads whether fine location is already granted; no permission prompt is shown from
        // here.
        PermissionResultConsumer(presenter).accept(granted)
        // Runs once at start while sex is still empty, so Next begins disabled even when the name
        // and avatar were prefilled.
        refreshNextButton()
    }

    /** A sex was chosen: a random name (and, through the presenter's handler, a random avatar) for it. */
    fun chooseSex(sex: String) {
        this.sex = sex
        requireView().findViewById<View>(R.id.register_sex_man).isSelected = sex == "MAN"
        requireView().findViewById<View>(R.id.register_sex_woman).isSelected = sex == "WOMAN"
        // Each tap sends a new random name request, even when the same sex is tapped again.
        requestRandomName(requestTag, sex)
        RegisterFirstNextButtonClickEvent(sex).post()
        profileDirty = true
        refreshNextButton()
    }

    private fun pickBirthday() {
        val calendar = Calendar.getInstance()
        // Month is zero-based in Calendar, so the picker opens at 1 January 2000.
        calendar.set(2000, 0, 1)
        val listener = BirthdayPickListener(this, calendar)
        DatePickerDialog(requireContext(), { _, year, month, day -> listener.onDateSet(year, month, day) },
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
    }

    /** Next is enabled once sex, avatar, name and birthday are all set. */
    fun refreshNextButton() {
        // With no view, before it is created or after it is destroyed, the call does nothing.
        val view = view ?: return
        // Trimmed, so a name of only spaces keeps Next disabled.
        val name = view.findViewById<EmojiEditText>(LanlingR.id.name_edit_text).text.toString().trim()
        val birthday = view.findViewById<TextView>(LanlingR.id.birthday_edit_text).text.toString()
        // A picked avatar is read from tag 14 on Next, and the avatar extra counts only when that
        // tag is absent. An empty string in the tag is not replaced.
        val avatar = ViewUtils.getTag(view.findViewById(LanlingR.id.next), 14) as String? ?: avatarUrl
        view.findViewById<Button>(LanlingR.id.next).isEnabled =
            sex.isNotEmpty() && name.isNotEmpty() && birthday.isNotEmpty() && avatar.isNotEmpty()
    }

    private fun next() {
        val inviteCode = requireView().findViewById<EmojiEditText>(LanlingR.id.invite_code_edit_text).text.toString().trim()
        // An empty invite code skips the check and submits at once with an empty code.
        if (inviteCode.isEmpty()) {
            submitInviteCode("")
            return
        }
        val request = JsonEventRequest(requestTag, CheckInviteCodeEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.CHECK_INVITE_CODE_URL)
        request.requestData.addQueryData("inviteCode", inviteCode)
        // This path does not submit the profile itself; its answer comes back as a
        // CheckInviteCodeEvent tagged with requestTag.
        request.enqueue()
    }

    /** Submits the profile with the (checked) invite code. */
    fun submitInviteCode(inviteCode: String) {
        val view = requireView()
        val next = view.findViewById<Button>(LanlingR.id.next)
        // Disabled before sending, so a second tap cannot send the profile again while this
        // request runs.
        next.isEnabled = false
        val address = ViewUtils.getTag(next, 18) as AddressEvent?
        val request = JsonEventRequest(requestTag, UserSetProfileEvent::class.java)
        val data = request.requestData
        data.setRequestUrl(ApiUrls.SET_PROFILE_URL)
        // With no access token, an empty header value is sent rather than no header.
        data.addHeader("accessToken", UserData.getInstance().tokenInfo.accessToken ?: "")
        data.addQueryData("name", view.findViewById<EmojiEditText>(LanlingR.id.name_edit_text).text.toString().trim())
        data.addQueryData("sex", sex)
        // Uses the same avatar rule as refreshNextButton, so the submitted avatar is the one that
        // enabled Next.
        data.addQueryData("avatar", ViewUtils.getTag(next, 14) as String? ?: avatarUrl)
        data.addQueryData("birthday", view.findViewById<TextView>(LanlingR.id.birthday_edit_text).text.toString())
        data.addQueryData("inviteCode", inviteCode)
        // Without an address tag on Next, an empty address is sent.
        data.addQueryData("address", address?.address ?: "")
        // The UserSetProfileEvent is posted on failure too, so its handler also hears of a failed
        // submit.
        request.setPostEventWhenFail(true)
        request.enqueue()
    }

    /** Uploads an avatar picked from the gallery. */
    fun uploadAvatar(path: String) {
        AvatarPathConsumer<String>(this).accept(path)
    }

    fun dismissLocationDialog() {
        locationDialog?.dismiss()
        // Cleared after dismissing, so a second call does nothing.
        locationDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released only after the fragment's own teardown has run.
        presenter.release()
    }
}
