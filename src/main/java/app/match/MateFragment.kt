package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.obvovik.base.event.AppEventBus
import com.normevo.aiyu.R
import unnamed.HomeEntryClickListener
import app.base.BaseFragment

class MateFragment : BaseFragment() {
    /**
     * This identity object is this fragment's request tag; each instance has a different one, so
     * events are told apart per fragment.
     */
    val eventLock = Any()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mate, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // 视频交友点击
        requireView().findViewById<ImageView>(com.obvovik.lanling.R.id.video_mate)
            .setOnClickListener(HomeEntryClickListener(0, this))
        // 语音交友点击
        requireView().findViewById<ImageView>(com.obvovik.lanling.R.id.voice_mate)
            .setOnClickListener(HomeEntryClickListener(1, this))

        // The handler is bound with this fragment as its container once the view and click
        // listeners exist.
        AppEventBus.bindContainerAndHandler(this, MatchEventHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
