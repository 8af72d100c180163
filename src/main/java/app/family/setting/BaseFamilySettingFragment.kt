/*
 * Shows the family settings screen, filling its switches and join-request badge from fragment
 * arguments and hiding rows according to the role each subclass reports. onViewReady reads the
 * serialized FamilySetting, shows the request count, calls applySetting, then hides rows by role
 * and wires click and switch listeners. applySetting sets the guest-mode switch at once and loads
 * the conversation through AsyncTasks.runAsync to set the no-disturb switch. Views are looked up
 * through findCachedView, whose map is emptied in onDestroyView.
 */
package app.family.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseFragment
import app.callback.ValueConsumer
import app.callback.ValueSupplier
import app.entity.Conversation
import app.cache.task.ConversationManager
import common.util.ViewUtils
import unnamed.NotificationSwitchListener
import app.async.AsyncTasks
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.family.fragment.setting.ApprovalClickListener
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.fragment.setting.LeaveClickListener
import com.obvovik.lanling.feature.family.fragment.setting.MuteMemberClickListener
import com.obvovik.lanling.feature.family.model.FamilySetting
import com.obvovik.lanling.widget.textview.RemindDot

abstract class BaseFamilySettingFragment : BaseFragment() {
    /**
     * Created lazily by findCachedView; maps a resource id to the view found for it in the current
     * view hierarchy.
     */
    var viewCache: HashMap<Int, View?>? = null
    val lock = Any()

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        // The badge, applySetting and the role-based hiding all run only when the arguments hold a
        // FamilySetting; otherwise only the listeners further down are set up.
        arguments?.getSerializable("key_family_setting")?.let { it as? FamilySetting }?.let { familySetting ->
            arguments?.getInt("key_join_family_tip_count")?.let { joinFamilyTipCount ->
                (findCachedView(LanlingR.id.family_request_count) as RemindDot?)?.let { requestCount ->
                    if (joinFamilyTipCount > 0) {
                        // A missing count reads as 0 from getInt and hides the badge; the text is
                        // capped, so 5 shows "5" and 150 shows "99+".
                        requestCount.visibility = View.VISIBLE
                        requestCount.text = if (joinFamilyTipCount > 99) "99+" else "$joinFamilyTipCount"
                    } else {
                        requestCount.visibility = View.GONE
                    }
                }
                // Runs before the switch listeners below are attached, so setting the guest-mode
                // switch here does not invoke its change listener.
                applySetting(familySetting)
                // Rows hidden for every role other than owner and co-owner.
                val cooperativeVisibleOnEnableViews = listOf<View>(
                        findCachedView(LanlingR.id.approval_layout)!!,
                        findCachedView(LanlingR.id.mute_member_list_layout)!!,
                        findCachedView(LanlingR.id.guest_mode_layout)!!
                )
                // Rows hidden only for roles that are neither owner, co-owner nor member.
                val cooperativeVisibleOnDisableViews = listOf<View>(
                        findCachedView(LanlingR.id.no_disturb_layout)!!,
                        findCachedView(LanlingR.id.leave_layout)!!,
                        findCachedView(LanlingR.id.setting_title_layout) as FrameLayout
                )
                // Owners and co-owners keep every setting visible
                val familyRole = role
                if (!familyRole.isOwner() && !familyRole.isCoOwner()) {
                    // A member loses the approval, muted-member and guest-mode rows; any other
                    // role also loses no-disturb, leave and the title bar.
                    if (familyRole.isMember()) {
                        cooperativeVisibleOnEnableViews.forEach { it.visibility = View.GONE }
                    } else {
                        cooperativeVisibleOnEnableViews.forEach { it.visibility = View.GONE }
                        cooperativeVisibleOnDisableViews.forEach { it.visibility = View.GONE }
                    }
                }
            }
        }
        // Registers FamilySettingEventHandler so that later SetFamilySettingEvent posts run
        // applySetting again on this fragment.
        AppEventBus.bindContainerAndHandler(this, FamilySettingEventHandler(this))
        findCachedView(LanlingR.id.approval_layout)?.let {
            ViewUtils.setOnClick(it, ApprovalClickListener(this))
        }
        findCachedView(LanlingR.id.mute_member_list_layout)?.let {
            ViewUtils.setOnClick(it, MuteMemberClickListener(this))
        }
        findCachedView(LanlingR.id.leave_layout)?.let {
            ViewUtils.setOnClick(it, LeaveClickListener(this))
        }
        // Both switches use NotificationSwitchListener and differ only in the first constructor
        // argument: 0 here, 1 for guest mode.
        findCachedView(LanlingR.id.family_no_disturb_switch)?.let {
            it as SwitchCompat
        }?.setOnCheckedChangeListener(
            NotificationSwitchListener(
                0,
                this
            )
        )
        findCachedView(LanlingR.id.guest_mode_switch)?.let {
            it as SwitchCompat
        }?.setOnCheckedChangeListener(
            NotificationSwitchListener(
                1,
                this
            )
        )
    }

    /**
     * Runs inside AsyncTasks.runAsync for applySetting and falls back to a new Conversation when
     * the manager has none for the chat id, so it never returns null.
     */
    class ConversationSupplier(
            private val chatId: String
    ) : ValueSupplier<Any> {
        override fun get(): Any {
            return ConversationManager.getInstance().getConversation(chatId) ?: Conversation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.family_setting_base_fragment, container, false)
    }

    /**
     * Each subclass supplies a constant; onViewReady reads it once to decide which rows stay
     * visible.
     */
    abstract val role: FamilyRole

    /**
     * Can run more than once: from onViewReady and from FamilySettingEventHandler whenever a
     * SetFamilySettingEvent arrives.
     */
    fun applySetting(settings: FamilySetting) {
        (findCachedView(LanlingR.id.guest_mode_switch) as SwitchCompat?)?.let {
            it.isChecked = settings.guestAccessible
        }

        // Without a chat_id argument the no-disturb switch keeps its current state.
        arguments?.getString("chat_id")?.let { chatId ->
            AsyncTasks.runAsync(
                    ConversationSupplier(
                            chatId
                    ),
                    object : ValueConsumer<Any> {
                        override fun accept(value: Any?) {
                            val conversation: Conversation = value as Conversation
                            // The view is looked up when the result arrives; if the fragment's
                            // view is gone by then, findCachedView returns null and nothing is
                            // set.
                            findCachedView(LanlingR.id.family_no_disturb_switch)?.let {
                                it as SwitchCompat
                            }?.let {
                                it.isChecked = conversation.isNoDisturb()
                            }
                        }
                    }
            )
        }
    }

    /**
     * Caches hits only: a miss is not stored, so a later call tries findViewById again, and with
     * no fragment view it returns null without touching the map.
     */
    override fun findCachedView(resId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var value = cache[resId]
        if (value == null) {
            value = view?.findViewById(resId) ?: return null
            cache[resId] = value
        }
        return value
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops the map from returning views of a destroyed hierarchy after
        // onCreateView runs again.
        clearViewCache()
    }
}
