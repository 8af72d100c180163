/*
 * Fills the gold, silver and bronze podium of a BaseRichBoardFragment when a BoardTop3Event
 * arrives on the main thread. An event is ignored unless its request tag matches the fragment's
 * lock, so each tab's handler reacts only to its own request.
 */
package app.board.ranking

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.board.BoardTop3Event
import com.obvovik.lanling.feature.board.fragment.rich.BaseRichBoardFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fills the gold, silver and bronze slots of the board with the first three items.
 */
class Top3EventHandler(val fragment: BaseRichBoardFragment) : SimpleEventHandler() {


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BoardTop3Event) {

        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }

        // index counts positions in event.list: 0 goes to the gold views, 1 to silver and 2 to
        // bronze. Later items are counted but not shown, and a list shorter than three leaves the
        // remaining slots unchanged.
        var index = 0
        event.list.forEach {
            if (index == 0) {
                // The views are looked up through requireView on every event, which throws
                // IllegalStateException if the fragment has no view at that moment.
                fragment.bindTopItem(
                    it,
                    fragment.requireView().findViewById(R.id.gold_avatar),
                    fragment.requireView().findViewById(R.id.gold_name),
                    fragment.requireView().findViewById(R.id.gold_index),
                    fragment.requireView().findViewById(R.id.gold_voice_room_anim)
                )
            } else if (index == 1) {
                fragment.bindTopItem(
                    it,
                    fragment.requireView().findViewById(R.id.silver_avatar),
                    fragment.requireView().findViewById(R.id.silver_name),
                    fragment.requireView().findViewById(R.id.silver_index),
                    fragment.requireView().findViewById(R.id.silver_voice_room_anim)
                )
            } else if (index == 2) {
                fragment.bindTopItem(
                    it,
                    fragment.requireView().findViewById(R.id.bronze_avatar),
                    fragment.requireView().findViewById(R.id.bronze_name),
                    fragment.requireView().findViewById(R.id.bronze_index),
                    fragment.requireView().findViewById(R.id.bronze_voice_room_anim)
                )
            }
            index++
        }
    }

}
