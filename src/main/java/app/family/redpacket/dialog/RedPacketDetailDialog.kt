/*
 * Opens as a full-screen dimmed dialog, then in onViewCreatedSafely wires the close button, gives
 * the list a vertical layout and requests the packet's details. The answer's "data" object is
 * split in two. Its "info" object becomes a RedPacketInfo for the header texts, and its "list"
 * array is read entry by entry into RedPacketItems. show then writes the header and gives the
 * items to a new ItemAdapter. The request starts each time the view is created, so a recreated
 * view asks again.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseDialogFragment2
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.normevo.aiyu.R as AppR
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketDetailDialogInitBind1
import common.view.onClick
import d.a.a.a.b.family.redpacket.RedPacketInfo
import d.a.a.a.b.family.redpacket.RedPacketItem
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * The details of the red packet named by the "key_red_packet_id" argument, as the server answers them
 * (`ApiUrls.redPacketDetailUrl`): the packet's greeting, sender and how much is taken, then who took what and when.
 * The close button closes it.
 */
class RedPacketDetailDialog : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppR.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(AppR.layout.family_red_packet_detail_dialog, container, false)

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.close).onClick(RedPacketDetailDialogInitBind1(this))
        // The layout manager is set before the request goes out, so the list is ready to lay out
        // as soon as show hands it an adapter.
        view.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context)
        RequestBuilder.create(JsonData::class.java).apply {
            requestData.setRequestUrl(ApiUrls.redPacketDetailUrl)
            // A missing id argument still sends the request, with an empty redPacketId.
            requestData.addQueryData("redPacketId", arguments?.getString("key_red_packet_id") ?: "")
            request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
                // onRequestFinish receives only the answer's "data" object; "info" and "list" are
                // looked up inside it.
                override fun processOriginData(originData: JsonData): JsonData = originData.optJson("data")

                override fun onRequestFinish(data: JsonData) {
                    val list = data.optJson("list")
                    // Each index from 0 to length minus one becomes one RedPacketItem: a list of 3
                    // entries gives items 0, 1 and 2, and an empty or missing list gives an empty
                    // adapter.
                    show(RedPacketInfo(data.optJson("info")), (0 until list.length()).map { RedPacketItem(list.optJson(it)) })
                }
            })
            request.enqueue()
        }
    }

    private fun show(info: RedPacketInfo, items: List<RedPacketItem>) {
        // The reply can arrive after the view is gone; then view is null and the reply is dropped.
        val view = view ?: return
        view.findViewById<TextView>(R.id.title).text = info.title
        view.findViewById<TextView>(R.id.introduction).text = info.introduction
        view.findViewById<TextView>(R.id.desc).text = info.desc
        view.findViewById<TextView>(R.id.amount).text = info.grabbedAmount
        // Each reply sets a fresh adapter rather than updating the items of an old one.
        view.findViewById<RecyclerView>(R.id.recyclerview).adapter = ItemAdapter(items)
    }

    /** One row per taker: name, time, share and tag. */
    private class ItemAdapter(val items: List<RedPacketItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(AppR.layout.family_red_packet_detail_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.name).text = item.user.name
            holder.itemView.findViewById<TextView>(R.id.time).text = item.createTime
            holder.itemView.findViewById<TextView>(R.id.amount).text = item.grabbedAmount
            holder.itemView.findViewById<TextView>(R.id.tag).text = item.tag
        }

        override fun getItemCount(): Int = items.size

        /**
         * The type comes from each item, but onCreateViewHolder does not look at it and inflates
         * the same row layout for every type.
         */
        override fun getItemViewType(position: Int): Int = items[position].viewType
    }

    companion object {
        val TAG: String = RedPacketDetailDialog::class.java.simpleName
    }
}
