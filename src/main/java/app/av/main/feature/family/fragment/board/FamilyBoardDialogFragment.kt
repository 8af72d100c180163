package app.av.main.feature.family.fragment.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R as AppR
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.fragment.board.FamilyBoardDialogCloseListener
import com.obvovik.lanling.feature.family.fragment.board.FamilyBoardDialogHideRuleListener
import com.obvovik.lanling.feature.family.fragment.board.FamilyBoardDialogShowRuleListener
import com.obvovik.lanling.feature.family.fragment.board.FamilyBoardTimeSubFragment

/**
 * The family board dialog (argument "family_id"): the close button closes it, the rule button shows the board
 * rules over it and the rules' back button hides them again. Its tabs show the family's girls' and boys' boards of
 * the day or the week, each a FamilyBoardTimeSubFragment (the day's girls' board first).
 */
class FamilyBoardDialogFragment : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppR.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(AppR.layout.family_board_dialog, container, false)

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        val close = FamilyBoardDialogCloseListener(this)
        val showRule = FamilyBoardDialogShowRuleListener(this)
        val hideRule = FamilyBoardDialogHideRuleListener(this)
        view.findViewById<View>(R.id.close).setOnClickListener { close(it) }
        view.findViewById<View>(R.id.family_board_rule).setOnClickListener { showRule(it) }
        view.findViewById<View>(R.id.family_board_rule_nav_back_button).setOnClickListener { hideRule(it) }
        val familyId = arguments?.getString("family_id") ?: ""
        val pages = listOf(
            Triple(AppR.id.family_board_girl_day, "girl", "day"), Triple(AppR.id.family_board_girl_week, "girl", "week"),
            Triple(AppR.id.family_board_boy_day, "boy", "day"), Triple(AppR.id.family_board_boy_week, "boy", "week")
        )
        fun show(page: Triple<Int, String, String>) {
            pages.forEach { view.findViewById<View>(it.first).isSelected = it == page }
            childFragmentManager.beginTransaction()
                .replace(AppR.id.family_board_page_container, FamilyBoardTimeSubFragment(familyId, page.second, page.third))
                .commitAllowingStateLoss()
        }
        pages.forEach { page -> view.findViewById<View>(page.first).setOnClickListener { show(page) } }
        show(pages[0])
    }

    /** Closes the dialog. */
    fun close() {
        dismissAllowingStateLoss()
    }
}
