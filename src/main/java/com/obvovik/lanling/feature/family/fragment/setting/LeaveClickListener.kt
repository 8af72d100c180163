package com.obvovik.lanling.feature.family.fragment.setting

import android.view.View
import androidx.fragment.app.Fragment
import com.obvovik.lanling.event.family.action.LeaveFamilyClickEvent

/**
 * The settings page's "leave family" row: asks the hosting profile screen to leave the family named by the
 * fragment's "key_family_id" argument (FamilyProfileActivity sends the exit request).
 */
class LeaveClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val familyId = fragment.arguments?.getString("key_family_id") ?: return
        LeaveFamilyClickEvent(familyId).post()
    }
}
