package core.app.main.home.activity.banner

import app.ui.banner.BannerPagerAdapter
import core.app.main.home.activity.model.RawResponseWrapper

/** The campaign banners, one page each: [items]. */
class ActivityBannerAdapter(@JvmField val items: List<RawResponseWrapper>?) : BannerPagerAdapter() {
    override fun getCount(): Int = items?.size ?: 0
}
