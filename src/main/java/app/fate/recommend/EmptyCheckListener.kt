package app.fate.recommend

import com.obvovik.lanling.feature.fate.MainRecommendFateFragment
import io.reactivex.functions.Consumer

// Loads the TV list again on each tick while it is still empty
internal class EmptyCheckListener<T>(private val fragment: MainRecommendFateFragment) : Consumer<Long> {

    /**
     * The tick value is unused; only the list being empty matters.
     */
    override fun accept(ignore: Long?) {
        val items = fragment.adapter.items
        if (items.isEmpty()) {
            fragment.tvData.load()
        }
    }

}
