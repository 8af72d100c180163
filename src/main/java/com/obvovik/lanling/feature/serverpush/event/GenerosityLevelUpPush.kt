/*
 * Handles a push that announces a new generosity level. The level is parsed from the push JSON
 * when the object is built. takeAction reports a received event, posts a level-up event, stores
 * the level in the user extras and shows a notification. It then waits until the top activity is
 * resumed and, on the main handler, shows the level-up dialog with the new level in its arguments.
 */
package com.obvovik.lanling.feature.serverpush.event

import android.os.Bundle
import common.util.ViewUtils
import com.obvovik.base.app.App
import com.obvovik.base.push.core.BasePush
import app.base.dialog.BaseDialogFragment2
import com.obvovik.lanling.event.generosity.GenerosityLevelUpEvent
import com.obvovik.lanling.feature.generosity.GenerosityLevel
import com.obvovik.lanling.feature.generosity.dialog.GiveGiftDiamondsLevelUpDialogFragment
import com.obvovik.lanling.feature.user.model.UserExtra
import `in`.srain.cube.request.JsonData
import androidx.lifecycle.lifecycleScope
import lib.base.core.thread.ThreadHelper

/**
 *  慷慨度档位升级的推送
 */
class GenerosityLevelUpPush(jsonData: JsonData): BasePush(jsonData) {
    val generosityLevel: GenerosityLevel = GenerosityLevel(jsonData)

    override fun takeAction() {
        ViewUtils.report(ViewUtils.createEvent("generosity_push_received"))
        GenerosityLevelUpEvent(generosityLevel).post()
        val userExtra = UserExtra.getInstance()
        userExtra.generosityLevel = generosityLevel.level
        userExtra.save()
        showNotification()
        // With no top activity, the event, the stored level and the notification still happen, but
        // no dialog is shown.
        val topActivity = App.getInstance().topActivity ?: return
        topActivity.lifecycleScope.launchWhenResumed {
            ThreadHelper.mainHandler.post {
                val fm = topActivity.supportFragmentManager
                GiveGiftDiamondsLevelUpDialogFragment.prepare()
                var ensureDialogFragment = fm.findFragmentByTag(GiveGiftDiamondsLevelUpDialogFragment::javaClass.name) as? BaseDialogFragment2
                // A dialog found under the tag and already added is left alone, so repeated pushes
                // never stack dialogs; one found but not added is reused with fresh arguments.
                if (ensureDialogFragment?.isAdded == true) return@post
                if (ensureDialogFragment == null) {
                    ensureDialogFragment = GiveGiftDiamondsLevelUpDialogFragment()
                }
                val extras = Bundle()
                extras.putSerializable("key_generosity_new_level", generosityLevel)
                ensureDialogFragment.arguments = extras
                ensureDialogFragment.show(fm, GiveGiftDiamondsLevelUpDialogFragment::javaClass.name)
            }
        }
    }
}
