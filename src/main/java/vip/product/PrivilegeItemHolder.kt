/*
 * List item holder for one VIP privilege row. createView inflates the row and keeps its icon,
 * title and description views, and showData later fills them from a PrivilegeItem. The view fields
 * are only assigned in createView, so showData relies on it having run first on the same holder.
 */
package vip.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoadParam
import app.image.ImageLoader
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.feature.vip.model.PrivilegeItem
import app.ui.list.ItemHolder

class PrivilegeItemHolder : ItemHolder<Any>() {

    private var privilegeIcon: SimpleDraweeView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.vip_product_privilege_item, parent, false).also {
            privilegeIcon = it.findViewById(R.id.privilege_icon)
            titleView = it.findViewById(R.id.privilege_title)
            descView = it.findViewById(R.id.privilege_desc)
        }
    }

    override fun showData(position: Int, data: Any?) {
        // Throws ClassCastException if the list gives this holder anything other than a
        // PrivilegeItem, including null.
        data as PrivilegeItem
        ImageLoader.load(privilegeIcon, ImageLoadParam.ImageLoadParamBuilder().apply {
            setUrl(data.iconUrl)
            // A fixed 48 by 48 load size is passed to the image loader.
            setWidth(48)
            setHeight(48)
        }.build())

        titleView?.text = data.name
        descView?.text = data.description
    }
}
