/*
 * Builds the moment screen: a ViewPager with three fixed feed pages (city, recommend, subscribe)
 * followed by one TopicFeedFragment for each entry in the "momentTabConfig" remote-config array,
 * plus a scrolling tab strip bound to that pager. The fragment list and title list are filled in
 * step, so index i of each names the same page, and both the pager adapter and the tab adapter
 * rely on that. The view is also padded below the status bar or the stored notch height, the
 * publish and notice buttons get click listeners, and an event handler is bound to this fragment.
 */
package feature.moment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import app.storage.defaultStorage
import app.tab.board.PaddedScaleTabAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper as IndicatorBinder
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainMomentFragment : BaseFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return layoutInflater.inflate(R.layout.main_moment_fragment, container, false)
	}

	override fun onViewReady(view: View, savedInstanceState: Bundle?) {

		val fragmentList: MutableList<Fragment> = mutableListOf()
		fragmentList.add(CityFragment())
		fragmentList.add(RecommendFragment())
		fragmentList.add(SubscribeFragment())
		val titleList = mutableListOf(ViewUtils.getString(R.string.moment_city), ViewUtils.getString(R.string.moment_recommend),
			ViewUtils.getString(R.string.moment_subscribe))

		// extra topic tabs come from the remote config
		val tabConfig = RemoteConfigClient.getInstance().config.jsonObject.optString("momentTabConfig", "")
		val json: JsonData = JsonData.create(tabConfig)
		json.toArrayList().forEach {
			// Each array element becomes a FeedTopicItem handed to its page under
			// "key_topic_item", and its topicName is appended at the same index as the page.
			val feedTopicItem = FeedTopicItem(it)
			val args = Bundle()
			args.putSerializable("key_topic_item", feedTopicItem)
			val fragment = TopicFeedFragment()
			fragment.arguments = args
			fragmentList.add(fragment)
			titleList.add(feedTopicItem.topicName)
		}

		// shift the content below the status bar, or the stored notch height
		val notch = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android").let { id ->
			if (id > 0) {
				// System dimension for the status bar; 0 is used when the platform defines none.
				Resources.getSystem().getDimensionPixelSize(id)
			} else {
				0
			}
		}
		// A stored "key_notch_height" takes precedence, and the status-bar height is only the
		// fallback; with nothing stored and a 72px status bar, 72 is used.
		val px = defaultStorage().getInt("key_notch_height", notch)
		// The offset is added to the existing top padding rather than replacing it.
		this.view?.setPaddingRelative(0, (this.view?.paddingTop ?: 0) + px, 0, 0)

		val tabLayout = this.view?.findViewById<MagicIndicator?>(LanlingR.id.moment_tab_magic_indicator)
		val viewPager: ViewPager? = this.view?.findViewById(LanlingR.id.moment_view_pager)

		tabLayout?.let {
			val commonNavigator = CommonNavigator(it.context)
			// With adjust mode off, tabs keep their own widths and the strip scrolls instead of
			// splitting the width evenly.
			commonNavigator.setAdjustMode(false)
			commonNavigator.adapter = PaddedScaleTabAdapter(titleList, viewPager)
			it.navigator = commonNavigator
			IndicatorBinder.bind(it, viewPager)
		}
		val fragmentAdapter = GiftPagerAdapter(childFragmentManager, fragmentList,
			titleList.toList())
		// The limit equals the page count, so once built, no feed page is torn down while
		// switching tabs; three fixed pages plus two topics gives 5.
		viewPager?.offscreenPageLimit = fragmentList.size
		viewPager?.adapter = fragmentAdapter

		this.view?.findViewById<ImageView?>(LanlingR.id.publish_button)?.let {
			ViewUtils.onClick(it, PublishClickListener(this))
		}

		this.view?.findViewById<ImageButton?>(LanlingR.id.moment_notice)?.let {
			ViewUtils.onClick(it, NoticeClickListener(this))
		}

		AppEventBus.bindContainerAndHandler(this, MainMomentEventHandler(this))
	}
}
