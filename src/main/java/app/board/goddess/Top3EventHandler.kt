/*
 * Fills the gold, silver and bronze podium slots of a goddess board fragment when a BoardTop3Event
 * arrives on the main thread. Events are filtered by the fragment's lock, so each tab's handler
 * ignores results meant for the other tabs. Each of the first three entries is bound through the
 * fragment's bindItem. The avatar, name, index and voice room animation views are looked up from
 * the fragment's root view.
 */
package app.board.goddess

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.board.BoardTop3Event
import com.obvovik.lanling.feature.board.fragment.goddess.BaseGoddessBoardFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Top3EventHandler(private val fragment: BaseGoddessBoardFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BoardTop3Event) {
        // Skipping foreign tags matters because the three tabs share one event type.
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }
        // Entries past the third are ignored. A list shorter than three leaves the remaining slots
        // as they were.
        event.list.forEachIndexed { index, it ->
            when (index) {
                0 -> fragment.bindItem(it, fragment.requireView().findViewById(R.id.gold_avatar), fragment.requireView().findViewById(R.id.gold_name), 
                        fragment.requireView().findViewById(R.id.gold_index), fragment.requireView().findViewById(R.id.gold_voice_room_anim))
                1 -> fragment.bindItem(it, fragment.requireView().findViewById(R.id.silver_avatar), fragment.requireView().findViewById(R.id.silver_name), 
                        fragment.requireView().findViewById(R.id.silver_index), fragment.requireView().findViewById(R.id.silver_voice_room_anim))
                2 -> fragment.bindItem(it, fragment.requireView().findViewById(R.id.bronze_avatar), fragment.requireView().findViewById(R.id.bronze_name),
                        fragment.requireView().findViewById(R.id.bronze_index), fragment.requireView().findViewById(R.id.bronze_voice_room_anim))
            }
        }
    }
}
