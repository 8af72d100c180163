package com.obvovik.lanling.feature.family.fragment.setting

import android.content.Intent
import android.view.View
import com.obvovik.lanling.feature.family.activity.FamilyApplyJoinListActivity
import androidx.fragment.app.Fragment

/**
 * The settings page's "join requests" row: opens the family's list of pending join requests for the family named
 * by the fragment's "key_family_id" argument.
 */
class ApprovalClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val familyId = fragment.arguments?.getString("key_family_id") ?: return
        val intent = Intent(v.context, FamilyApplyJoinListActivity::class.java)
        intent.putExtra("key_family_id", familyId)
        v.context.startActivity(intent)
    }
}
