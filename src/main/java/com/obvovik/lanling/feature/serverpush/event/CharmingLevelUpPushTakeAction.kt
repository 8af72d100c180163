/*
 * Holds the push it acts for and is called as a suspend function with the current top activity,
 * whose fragment manager it reads.
 */
package com.obvovik.lanling.feature.serverpush.event

import androidx.fragment.app.FragmentActivity

/**
 * CharmingLevelUpPush的执行逻辑
 */
class CharmingLevelUpPushTakeAction(private val owner: CharmingLevelUpPush) {

    suspend operator fun invoke(topActivity: FragmentActivity) {
        val fm = topActivity.supportFragmentManager
        throw NullPointerException()
    }

}
