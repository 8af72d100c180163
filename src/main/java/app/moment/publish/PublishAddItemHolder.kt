/*
 * Shows the fixed add-media tile in the publish media grid. Tapping it posts an AddMediaEvent for
 * listeners elsewhere to begin adding media. The tile carries no data, so showData is left empty.
 */
package app.moment.publish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevo.aiyu.R
import com.obvovik.lanling.event.moment.publish.AddMediaEvent
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaAddItem

class PublishAddItemHolder : PublishMediaItemHolder<MediaAddItem>() {
    override fun createView(layoutInflater: LayoutInflater,
                            parent: ViewGroup): View? {
        val itemView = layoutInflater.inflate(
                R.layout.moment_publish_add_item,
                parent,
                false)
        itemView.setOnClickListener(addClickListener)
        return itemView
    }

    override fun showData(position: Int, itemData: MediaAddItem) {}

    private object AddMediaClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            AddMediaEvent().post()
        }
    }

    companion object {
        @JvmField
        val addClickListener: View.OnClickListener = AddMediaClickListener
    }
}
