package app.invite.fragment

import com.obvovik.lanling.feature.invite.activity.InviteActivity
import core.app.main.feature.invite.fragment.InviteEncourageFragment
import unnamed.InviteEmptyRunnable

/**
 * The invite page's encouragement (InviteActivity): while the user has invited nobody, an empty layout with a
 * pulsing button that opens the share sheet, as on the invite-back page.
 */
class InviteFragment : InviteEncourageFragment() {

    override fun emptyLayoutToggle(kind: Int): Runnable = InviteEmptyRunnable(kind, this)

    /** The invite page's own request for the figures. */
    override val indexRequestTag: Any
        get() = (requireActivity() as InviteActivity).tag
}
