/*
 * Supplies the all-time tab of the rich board: createDataSource builds a BoardListViewData bound
 * to the base fragment's lock with "rich" and "all"; the daily and weekly fragments differ only in
 * that last string.
 */
package app.board.ranking

import com.obvovik.lanling.feature.board.data.BoardListViewData
import com.obvovik.lanling.feature.board.fragment.rich.BaseRichBoardFragment
import com.obvovik.lanling.feature.board.model.BoardItem
import app.config.ApiUrls
import app.ui.list.RequestPagedLoader

class AllBoardFragment : BaseRichBoardFragment() {

    override fun createDataSource(): RequestPagedLoader<BoardItem, Any> {
        return BoardListViewData(lock, ApiUrls.LANLING_GET_GODDESS_BOARD_LIST, "rich", "all")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
