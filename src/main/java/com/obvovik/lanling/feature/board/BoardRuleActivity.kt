/*
 * Shows the board rule screen with a light status bar, the rule layout, and a toolbar titled with
 * the board rule string.
 */
package com.obvovik.lanling.feature.board

import android.os.Bundle
import com.normevo.aiyu.R
import app.base.BaseActivity
import common.util.ViewUtils

class BoardRuleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_board_rule)
        initToolbar()
        setTitle(ViewUtils.getString(R.string.board_rule))
    }
}
