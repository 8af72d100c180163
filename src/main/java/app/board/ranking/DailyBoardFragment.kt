/*
 * Supplies the daily tab of the rich board: createDataSource builds a BoardListViewData bound to
 * the base fragment's lock with "rich" and "day"; the weekly and all-time fragments differ only in
 * that last string.
 */
package app.board.ranking

import com.obvovik.lanling.feature.board.data.BoardListViewData
import com.obvovik.lanling.feature.board.fragment.rich.BaseRichBoardFragment
import com.obvovik.lanling.feature.board.model.BoardItem
import app.config.ApiUrls
import app.ui.list.RequestPagedLoader

class DailyBoardFragment : BaseRichBoardFragment() {


    override fun createDataSource(): RequestPagedLoader<BoardItem, Any> {
        return BoardListViewData(lock, ApiUrls.LANLING_GET_GODDESS_BOARD_LIST, "rich", "day")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
