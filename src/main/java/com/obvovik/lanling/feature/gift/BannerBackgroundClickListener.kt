/*
 * Opens the gift banner's background URL through UrlRouter when a view is clicked, but only while
 * the dialog still has a context.
 */
package com.obvovik.lanling.feature.gift

import android.view.View
import app.route.UrlRouter
import com.obvovik.lanling.feature.gift.model.Gift

class BannerBackgroundClickListener(private val dialog: FamilyChatGiftBottomSheetDialog, private val giftBanner: Gift.Banners) : (View) -> Unit {
    override fun invoke(view: View) {
        this.dialog.context?.let {
            UrlRouter.instance.open(it, giftBanner.backgroundUrl)
        }
    }
}
