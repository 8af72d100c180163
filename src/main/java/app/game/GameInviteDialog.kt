/*
 * Builds a plain confirm dialog from the "game_id" argument. The positive button posts a
 * GameRiskSendInvite with that id, and the cancel button only closes the dialog. show stores the
 * game id and the target uid as arguments, so the dialog can be rebuilt from them when it is
 * recreated.
 */
package app.game

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.normevo.aiyu.R
import com.obvovik.lanling.event.gameRisk.GameRiskSendInvite

/** Asks whether to invite the chat peer to a game; yes sends the invite ([GameRiskSendInvite]). */
class GameInviteDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the argument is missing, the invite is still posted, with an empty game id.
        val gameId = arguments?.getString("game_id") ?: ""
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.chat_game_invite_confirm)
            .setPositiveButton(R.string.chat_game_invite_send) { _, _ -> GameRiskSendInvite(gameId).post() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, gameId: String, toUid: String) {
            GameInviteDialog().apply {
                arguments = Bundle().apply {
                    putString("game_id", gameId)
                    putString("to_uid", toUid)
                }
            }.show(fragmentManager, "GameInviteDialog")
        }
    }
}
