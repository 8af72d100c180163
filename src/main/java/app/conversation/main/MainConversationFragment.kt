/*
 * Hosts the conversation tab: it supplies an empty StatusLayout as its view, then later inflates
 * the pager layout into it and creates a MainPagerController that fills the ViewPager. The build
 * happens either at once in onViewReady or lazily on first visibility, and initViews guards both
 * paths so inflation and controller creation run once per view. Each time the tab becomes visible
 * it selects the page asked for by the host activity's intent and, at most once a minute, asks the
 * shared conversation data to reload.
 */
package app.conversation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.im.event.IMOnlineStatusUpdateEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.view.StatusLayout

import app.base.BaseFragment
import app.ui.binding.TabPagerBinding
import app.toast.ToastHelper
import common.util.ViewUtils

class MainConversationFragment : BaseFragment() {

    private lateinit var rootView: StatusLayout
    private var conversationView: View? = null
    private var pagerController: MainPagerController? = null
    /**
     * Set when the "index" argument is 3, in which case views are built in onViewReady and
     * onLazyLoad does nothing; otherwise building waits for onLazyLoad, and without arguments it
     * stays false.
     */
    private var isDeferred: Boolean = false

    private lateinit var viewBinding: TabPagerBinding

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments
        if (arguments != null) {
            isDeferred = arguments.getInt("index", -1) == 3
            if (!isDeferred) {
                return
            }
            initViews()
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Runs first so that pagerController exists before the null check below.
        onLazyLoad()
        val pagerController = pagerController ?: return
        var index = 0
        val intent =
            if (pagerController.fragment.activity == null || pagerController.fragment.activity!!.intent == null || !pagerController.fragment.activity!!.intent.hasExtra(
                    "sub_index"
                ) || pagerController.fragment.activity == null || pagerController.fragment.activity!!.intent == null
            ) {
                0
            } else {
                pagerController.fragment.activity!!.intent.getIntExtra("sub_index", 0)
            }
        val viewPager = pagerController.fragment.requireView().findViewById<ViewPager>(R.id.view_pager)
        // The extra is used only when it is below the adapter's page count: with one page, a
        // sub_index of 2 falls back to 0, and a missing extra also gives 0.
        index = if (intent < (viewPager.adapter?.count ?: 0)) {
            intent
        } else {
            0
        }
        //设置viewPager当前页，超出范围时回到第一页
        viewPager.setCurrentItem(index)
        //距离上次更新已经过了一分钟，那么更新一次数据
        if (System.currentTimeMillis() - pagerController.lastRefreshTime >= 60000) {
            pagerController.lastRefreshTime = System.currentTimeMillis()
            ConversationListData.getInstance().requestMixList()
        }
    }


    fun onLazyLoad() {
        if (!isDeferred) {
            initViews()
        }
    }

    // 初始化功能
    private fun initViews() {
        if (activity == null) {
            ToastHelper.getInstance().show(R.string.main_root_fragment_error)
            return
        }
        // Inflation is skipped while conversationView is set; onDestroyView clears it so a new
        // view is inflated into the new rootView.
        if (conversationView == null) {
            val viewFromLayoutInflater =
                layoutInflater.inflate(R.layout.main_conversation_fragment, rootView, false)
            val uncheckedRootView = viewFromLayoutInflater.findViewById<LinearLayout>(R.id.root_view)
            val uncheckedViews =
                if (uncheckedRootView != null) viewFromLayoutInflater.findViewById<ViewPager>(R.id.view_pager) else null
            if (uncheckedRootView != null && uncheckedViews != null) {
                viewBinding = TabPagerBinding(
                    (viewFromLayoutInflater as LinearLayout), uncheckedRootView,
                    uncheckedViews
                )
                conversationView = viewBinding.rightContainer
                rootView.attach(viewBinding.rightContainer)
            } else {
                val missingId = if (uncheckedRootView == null) "rootView" else "viewPager"
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        }
        if (pagerController == null) {
            // Created only after the layout is attached, since the controller looks up the view
            // pager through requireView.
            pagerController = MainPagerController(this, viewBinding)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = StatusLayout(ViewUtils.getContext())
        rootView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pagerController != null) {
            AppEventBus.getInstance().unregister(IMOnlineStatusUpdateEvent::class.java)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        conversationView = null
        pagerController = null
    }
}
