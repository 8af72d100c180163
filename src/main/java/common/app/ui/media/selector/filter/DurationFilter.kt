/*
 * Media picker filter: an item outside the constraint types, or one that is not a video, passes
 * with no cause; only a video is checked against the duration limit.
 */
package common.app.ui.media.selector.filter

import android.content.Context
import com.obvovik.media.matisse.MimeType
import com.obvovik.media.matisse.filter.Filter
import com.obvovik.media.matisse.internal.entity.IncapableCause
import com.obvovik.media.matisse.internal.entity.Item

/**
 * Refuses videos longer than [maxDuration] milliseconds, showing [incapableMessage]; other items of
 * [mimeTypes] (images) pass.
 */
class DurationFilter(
    private val mimeTypes: Set<MimeType>,
    private val maxDuration: Long,
    private val incapableMessage: String
) : Filter() {

    override fun constraintTypes(): Set<MimeType> = mimeTypes

    override fun filter(context: Context, item: Item): IncapableCause? {
        if (!needFiltering(context, item) || !item.isVideo) {
            return null
        }
        // Only a longer video is refused: with maxDuration 15000, a 15000 ms video passes and a
        // 15001 ms one is refused.
        return if (item.duration > maxDuration) IncapableCause(incapableMessage) else null
    }
}
