/*
 * Click handler that opens the intimacy rules fragment for the chat partner, adding it over the
 * intimacy rules container with drop animations and a back stack entry.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.chat.calldialog.IntimacyRulesFragment
import com.normevo.aiyu.R

class ChatViewControllerInitBind3(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        // Without a partner uid no fragment is shown.
        controller.chatIntentModel?.user?.uid?.let {
            val transaction = controller.activity.supportFragmentManager.beginTransaction()
            // Enter and pop-enter share one animation and exit and pop-exit share the other, so
            // pressing back plays the drop out animation.
            transaction.setCustomAnimations(
                R.anim.drop_in_fragment,
                R.anim.drop_out_fragment,
                R.anim.drop_in_fragment,
                R.anim.drop_out_fragment
            )
            // the fragment reads the target uid from this static field
            IntimacyRulesFragment.toUid = it
            transaction.add(R.id.intimacy_rules_layout,  IntimacyRulesFragment())
            // The back stack entry lets the back key remove the fragment again.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }
}
