package com.obvovik.lanling.feature.inviteback

import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import com.normevo.aiyu.R
import common.util.ViewUtils
import unnamed.InviteBackClickListener

/**
 * The invite-back page, opened by an app link the config's routeList maps here: the encouragement while nobody
 * is invited (InviteEncourageFragment), share, copy-id and tip buttons (unnamed/InviteBackClickListener) and the
 * latest invite rewards (InviteListFragment).
 */
class InviteBackActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_invite_back)
        initToolbar()
        setTitle(R.string.invite_title)
        findViewById<View>(R.id.invite_share_button).setOnClickListener(InviteBackClickListener(0, this))
        ViewUtils.setTagData(findViewById(R.id.invite_tip), getString(R.string.invite_tip_content))
        findViewById<View>(R.id.invite_tip).setOnClickListener(InviteBackClickListener(1, this))
        findViewById<View>(R.id.invite_copy).setOnClickListener(InviteBackClickListener(2, this))
    }
}
