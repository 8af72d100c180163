package app.shared.main.feature.profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment
import com.normevo.aiyu.R
import com.obvovik.lanling.media.selector.MediaSelector

/**
 * The avatar sheet of the profile editor: choosing from the album opens the picker (with the camera, cropped
 * square); its result comes back to the profile screen as a MediaSelectorResultEvent of type 2 (avatar).
 */
class ProfileAvatarDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_avatar_dialog, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.album).setOnClickListener {
            MediaSelector.instance.startCropPicker(true, AVATAR_EVENT_ID)
            dismissDialog()
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener { dismissDialog() }
    }

    companion object {
        const val TAG = "ProfileAvatarDialog"

        /** The picker result type the profile screen reads as a new avatar. */
        const val AVATAR_EVENT_ID = 2
    }
}
