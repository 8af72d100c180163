/*
 * Shows a full-screen, non-cancelable dialog recommending a family, filled from the
 * MainFamilyRecommendDialogEvent given at construction. It inflates its layout, binds the title,
 * avatar, user name, description and family name, and wires the close icon and negative button to
 * one private listener told apart by a type code. Both buttons log a family_invite_show result and
 * dismiss the dialog, and only the negative button also posts a FamilyVisitClickEvent.
 */
package family.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.lanling.R.id as ViewIds
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import com.obvovik.lanling.event.family.MainFamilyRecommendDialogEvent
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.base.dialog.BaseDialogFragment2 as BaseDialogFragment
import app.image.ImageLoader
import base.stat.EventTracker
import app.util.AbTestManager

class FamilyRecommendDialog(
    private val recommendEvent: MainFamilyRecommendDialogEvent
) : BaseDialogFragment() {

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps cannot close it, so the user leaves through the close icon
        // or the button.
        dialog?.setCancelable(false)

        view.findViewById<TextView>(ViewIds.tvTitle).apply {
            text = recommendEvent.title
        }
        // The same title view is looked up again to set its selected and focusable state after its
        // text.
        view.findViewById<TextView>(ViewIds.tvTitle).apply {
            isSelected = true
        }
        view.findViewById<TextView>(ViewIds.tvTitle).apply {
            isFocusable = true
        }

        view.findViewById<UserAvatarDraweeView>(ViewIds.avatar).let {
            ImageLoader.load(it, recommendEvent.avatarLoadParam)
        }
        view.findViewById<TextView>(ViewIds.tvUserName).apply {
            text = recommendEvent.name
        }
        view.findViewById<TextView>(ViewIds.tvDesc).apply {
            text = recommendEvent.desc
        }
        view.findViewById<TextView>(ViewIds.tvFamilyName).apply {
            text = recommendEvent.familyName
        }

        // Type 0 marks the close icon and type 1 the negative button, and the listener branches on
        // these codes.
        view.findViewById<ImageView>(ViewIds.close).setOnClickListener(RecommendDialogClickListener(0, this))
        view.findViewById<Button>(ViewIds.negative_button).setOnClickListener(RecommendDialogClickListener(1, this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style is set in onCreate, before the dialog is built, so the dialog has no title and
        // uses the full-screen dim theme.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_family_recommend_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment so the listener can read its event and dismiss it.
     */
    private class RecommendDialogClickListener(val type: Int, val fragment: FamilyRecommendDialog): View.OnClickListener{
        override fun onClick(v: View) {
            when(type) {
                0 -> {
                    trackInvite(fragment, "close")
                    fragment.dismiss()
                }
                // Posts the family id with source recommend_dialog, logs success, then dismisses.
                1 -> {
                    val familyId = fragment.recommendEvent.familyId
                    FamilyVisitClickEvent(familyId, "recommend_dialog").post()
                    trackInvite(fragment, "success")
                    fragment.dismiss()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    companion object {
        /**
         * Logs family_invite_show with the family id and the result, close or success, through
         * AbTestManager's tracker cast to EventTracker.
         */
        fun trackInvite(fragment: FamilyRecommendDialog, result: String) {
            var bundle = Bundle()
            bundle.putString("family_id", fragment.recommendEvent.familyId)
            bundle.putString("result", result)
            (AbTestManager.getInstance().tracker as EventTracker).track("family_invite_show", bundle)
        }
    }
}
