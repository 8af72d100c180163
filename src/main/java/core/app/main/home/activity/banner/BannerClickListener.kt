package core.app.main.home.activity.banner

import android.view.View
import app.route.UrlRouter
import core.app.main.home.activity.model.RawResponseWrapper

/** A tap on the banner of [item] (of [adapter]) opens the campaign's url; a banner without one does nothing. */
class BannerClickListener(private val adapter: ActivityBannerAdapter, private val item: RawResponseWrapper?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val url = item?.url
        if (!url.isNullOrEmpty()) {
            UrlRouter.instance.open(v.context, url)
        }
    }
}
