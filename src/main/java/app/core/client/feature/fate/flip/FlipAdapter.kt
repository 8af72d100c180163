package app.core.client.feature.fate.flip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoader
import app.util.bindData
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.widget.flipper.ViewFlipper2

/** The pages of the fate tab's "on TV" flipper, one per [FlipItem]; each page's view is bound to its item. */
class FlipAdapter : ViewFlipper2.Adapter() {

    val items: MutableList<FlipItem> = ArrayList()

    val dataList: List<FlipItem>
        get() = items

    override fun getCount(): Int = items.size

    override fun getView(parent: ViewGroup, position: Int): View {
        val item = items[position]
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fate_flip, parent, false)
        ImageLoader.loadAvatar(view.findViewById<SimpleDraweeView>(R.id.avatar), item.user, 24)
        view.findViewById<TextView>(R.id.content).text = item.text
        view.bindData(item)
        return view
    }
}
