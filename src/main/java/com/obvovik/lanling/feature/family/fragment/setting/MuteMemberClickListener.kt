package com.obvovik.lanling.feature.family.fragment.setting

import android.content.Intent
import android.view.View
import com.obvovik.lanling.feature.family.activity.FamilyMuteMemberListActivity
import androidx.fragment.app.Fragment

/**
 * The settings page's "muted members" row: opens the list of members muted in the family named by the fragment's
 * "key_family_id" argument.
 */
class MuteMemberClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val familyId = fragment.arguments?.getString("key_family_id") ?: return
        val intent = Intent(v.context, FamilyMuteMemberListActivity::class.java)
        intent.putExtra("key_family_id", familyId)
        v.context.startActivity(intent)
    }
}
