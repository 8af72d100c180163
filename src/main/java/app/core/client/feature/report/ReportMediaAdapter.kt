/*
 * Keeps two parallel lists for the picked pictures: images holds file Uris, and the adapter's
 * items hold the ReportMediaImageItems that ImageHolder draws. addImages appends to both and
 * redraws the whole row.
 */
package app.core.client.feature.report

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader
import app.ui.list.ItemHolder
import app.ui.list.MultiTypeAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.feature.report.datamodels.ReportMediaImageItem
import com.obvovik.lanling.feature.report.datamodels.ReportMediaItemBase

/** The report form's picture row: the picked pictures ([images]) of the report [controller] handles. */
class ReportMediaAdapter(val controller: ReportController) : MultiTypeAdapter<ReportMediaItemBase>() {

    /** The picked pictures, in order. */
    val images = ArrayList<Uri>()

    init {
        // Only view type 0 has a holder here, so every item must report type 0.
        addHolderCreator(0, null, ImageHolder::class.java, 0)
        // Starts with an empty list so addImages can append to items.
        setItems(ArrayList())
    }

    override fun getDataViewType(index: Int): Int = getItem(index).viewType

    /** Adds the pictures at [paths] and shows the row again. */
    fun addImages(paths: List<String>) {
        for (path in paths) {
            images.add(Uri.fromFile(java.io.File(path)))
            // Each item gets its position as its index: with 2 items shown, the next path gets 2.
            items.add(ReportMediaImageItem(items.size, path))
        }
        notifyDataSetChanged()
    }

    /** One picked picture, 72 dp square. */
    class ImageHolder : ItemHolder<ReportMediaItemBase>() {
        private lateinit var imageView: SimpleDraweeView

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            imageView = SimpleDraweeView(parent.context)
            // The cell is 80 dp converted to pixels: at a density of 2.0 that is 160 px on each
            // side.
            val size = (80 * parent.resources.displayMetrics.density).toInt()
            imageView.layoutParams = ViewGroup.MarginLayoutParams(size, size)
            return imageView
        }

        override fun showData(position: Int, itemData: ReportMediaItemBase) {
            ImageLoader.load(imageView, (itemData as ReportMediaImageItem).imageLoadParam)
        }
    }
}
