/*
 * Hosts the mine tab in a StatusLayout root and builds its content once, lazily: at onViewReady
 * when the "index" argument is 3, otherwise at the first onVisible. Later showings refresh the
 * controller, and onDestroyView drops the content and controller so the next view rebuilds them.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.view.StatusLayout
import app.mine.controller.MineViewController
import app.base.BaseFragment
import app.toast.ToastHelper
import common.util.ViewUtils

class MineFragment : BaseFragment() {

    private lateinit var rootView : StatusLayout
    private var contentView : View? = null
    private var loader: MineViewController? = null
    /**
     * True when this is the tab at index 3; then content is built in onViewReady and onVisible
     * skips building.
     */
    private var selected = false
    private var shown = false

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Without arguments, selected stays false, so content waits for onVisible.
        val args = arguments ?: return
        selected = args.getInt("index", -1) == 3

        if(selected) ensureContentView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Before content exists, loader is null, so this refresh does nothing.
        if(hidden) return
        loader?.refresh()

    }

    override fun onVisible() {
        // Each showing after the first reloads the tab: its counters and the new-visitor badge.
        if (shown) loader?.refresh()
        shown = true
        if(!selected) ensureContentView()
    }

    private fun ensureContentView() {
        // Returning early leaves contentView and loader null, so a later call tries again.
        if(activity == null) {
            ToastHelper.getInstance().show(R.string.main_root_fragment_error)
            return
        }

        if(contentView == null) contentView = rootView.inflate(LayoutInflater.from(activity), R.layout.main_mine_fragment)

        if(loader == null) {
            loader = MineViewController(this)
            // The first refresh happens here. Later ones come from onVisible.
            loader?.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = StatusLayout(ViewUtils.getContext())
        rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
        loader = null
    }

}
