package com.obvovik.lanling.feature.room.fragment

import android.view.View
import app.room.ui.RoomRecommendDialog

/** Declines the room recommendation: closes the dialog. */
class RecommendCancelClickListener(private val dialog: RoomRecommendDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissDialog()
    }
}
