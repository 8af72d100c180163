/*
 * Supplies the daily tab of the goddess board: a paged loader for the goddess board list URL with
 * the arguments "girl" and "day".
 */
package app.board.goddess

import app.config.ApiUrls
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.feature.board.data.BoardListViewData
import com.obvovik.lanling.feature.board.fragment.goddess.BaseGoddessBoardFragment
import com.obvovik.lanling.feature.board.model.BoardItem

class DailyBoardFragment : BaseGoddessBoardFragment() {
    override fun getBoardItemList(): RequestPagedLoader<BoardItem, Any> {
        // The fragment's lock goes in as the request tag; the weekly and total tabs differ only in
        // the last argument.
        return BoardListViewData(lock, ApiUrls.LANLING_GET_GODDESS_BOARD_LIST, "girl", "day")
    }
}
