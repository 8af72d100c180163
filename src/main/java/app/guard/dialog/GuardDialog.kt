package app.guard.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obvovik.base.model.User

/**
 * A user's guard: who guards them now, and how many coins it takes to become their guard.
 */
class GuardDialog : DialogFragment() {

    companion object {
        const val TAG = "GuardDialog"

        /** Shows [user]'s guard [guardUser] (NOBODY when none), the [needCoin] coins and level icon; [from] names the page. */
        fun show(fragmentManager: FragmentManager, user: User, guardUser: User, needCoin: Int, levelIcon: String, from: String) {
            val dialog = GuardDialog()
            val arguments = Bundle()
            arguments.putSerializable("key_user", user)
            arguments.putSerializable("key_guard_user", guardUser)
            arguments.putInt("key_need_coin", needCoin)
            arguments.putString("key_level_icon", levelIcon)
            arguments.putString("from", from)
            dialog.arguments = arguments
            dialog.show(fragmentManager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val user = arguments.getSerializable("key_user") as User
        val guardUser = arguments.getSerializable("key_guard_user") as User
        val needCoin = arguments.getInt("key_need_coin")
        val guardText = if (guardUser.isNobody) "暂无守护" else "当前守护：" + guardUser.name
        return AlertDialog.Builder(requireContext())
            .setTitle("守护" + user.name)
            .setMessage(guardText + "\n成为守护需要 " + needCoin + " 金币")
            .setPositiveButton("知道了", null)
            .create()
    }
}
