package app.chat.calldialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.chat.relationship.request.RelationshipRequests
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.chat.relationship.RelationshipEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The intimacy rules with a chat peer, dropped over the chat: their title and text come with the
 * relationship with [toUid]. A tap outside them goes back.
 */
class IntimacyRulesFragment : Fragment() {

    private val requestTag = Any()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_intimacy_rules, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnClickListener { parentFragmentManager.popBackStack() }
        AppEventBus.bindContainerAndHandler(viewLifecycleOwner, RulesHandler(this))
        RelationshipRequests.requestRelationship(requestTag, toUid)
    }

    /** Shows the rules of the relationship this fragment asked for. */
    class RulesHandler(private val fragment: IntimacyRulesFragment) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: RelationshipEvent) {
            if (event.isNotFromThisRequestTag(fragment.requestTag)) return
            val view = fragment.view ?: return
            view.findViewById<TextView>(R.id.intimacy_rule_title).text = event.intimacy.ruleTitle
            view.findViewById<TextView>(R.id.intimacy_rule_desc).text = event.intimacy.ruleDesc
        }
    }

    companion object {
        /** The peer whose rules the next fragment shows. */
        @JvmStatic
        var toUid: String = ""
    }
}
