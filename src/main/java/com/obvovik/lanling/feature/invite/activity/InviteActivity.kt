package com.obvovik.lanling.feature.invite.activity

import android.os.Bundle
import app.base.BaseActivity
import com.normevo.aiyu.R

/**
 * The invite-friends page, opened with "from_page" saying where from (e.g. "task_banner" from the task list).
 * Only its frame so far: title and the invite rules; the invite data, sharing and withdrawals
 * (app/invite/handler, unnamed/InviteClickListener) are not joined to it yet.
 */
class InviteActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_invite)
        initToolbar()
        setTitle(R.string.invite_title)
    }
}
