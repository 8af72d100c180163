/*
 * Builds a prize dialog whose arguments carry the push's win id and its original JSON as a string.
 * It shows the dialog through a priority decorator, passing 90, the dialog's tag and the given
 * activity's fragment manager.
 */
package com.obvovik.lanling.feature.serverpush.event

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.main.client.feature.prize.PrizeDialogFragment
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator

/**
 * 奖品推送, 显示对话框
 */
class PrizePushShowPrizeDialogIfPossible(private val owner: PrizePush) {

    suspend operator fun invoke(activity: FragmentActivity) {
        val key = owner.winId
        val jsonData = owner.originJsonData
        val bundle = Bundle()
        bundle.putString("key_prize_key", key)
        bundle.putString("key_prize_json_data", jsonData.toString())
        val dialog = PrizeDialogFragment(null)
        dialog.arguments = bundle
        PriorityDialogFragmentDecorator(dialog, 90, PrizeDialogFragment.TAG, activity.supportFragmentManager).show()
    }

}
