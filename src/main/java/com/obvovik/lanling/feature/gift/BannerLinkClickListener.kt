/*
 * Click handler that routes to one banner's link URL through UrlRouter, and does nothing once the
 * dialog has no context.
 */
package com.obvovik.lanling.feature.gift

import android.view.View
import app.route.UrlRouter
import com.obvovik.lanling.feature.gift.model.Gift

class BannerLinkClickListener(private val banner: Gift.Banners.Banner, private val dialog: FamilyChatGiftBottomSheetDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        this.dialog.context?.let {
            UrlRouter.instance.open(it, banner.linkUrl)
        }
    }
}
