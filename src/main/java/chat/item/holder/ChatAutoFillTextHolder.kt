/*
 * Shows one tappable suggestion text in the chat list. showData writes a ChatAutoFillItem's text
 * into the TextView and keeps the item as its tag. The shared click listener reads that tag back,
 * posts an AutoFillTextClickEvent with the text, and records a one_click_send_message tracking
 * event that carries the text under the content key.
 */
package chat.item.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stat.EventTracker
import app.util.AbTestManager as Services
import app.ui.list.ItemHolder
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.lanling.event.chat.AutoFillTextClickEvent
import com.obvovik.lanling.feature.chat.model.ChatAutoFillItem

class ChatAutoFillTextHolder : ItemHolder<Any>() {
    private lateinit var rootView: View
    private var textView: TextView? = null
    /**
     * On a view that was never bound the tag is null, so the click does nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        val item = ViewUtils.getTag(view) as ChatAutoFillItem?
        item?.let {
            AutoFillTextClickEvent(it.text).post()
            //添加埋点
            val text = it.text
            (Services.getInstance().tracker as EventTracker).track("one_click_send_message", Bundle().apply {
                putString("content", text)
            })
        }
    }


    /**
     * @param layoutInflater 传入的创建view的inflater
     * @param parent 父View，相当于 inflater.inflate(R.layout.xxx, parent)中的parent
     * @return 创建的view
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        rootView = layoutInflater.inflate(R.layout.item_chat_auto_fill_text, parent, false)
        textView = rootView?.findViewById(R.id.chat_auto_fill_text)
        textView?.setOnClickListener(clickListener)
        return rootView
    }

    /**
     * @param position 在列表中的位置
     * @param data 列表中当前位置的数据
     */
    override fun showData(position: Int, data: Any) {
        val item = data as ChatAutoFillItem
        textView?.text = item.text
        ViewUtils.setTag(textView, item)
    }
}
