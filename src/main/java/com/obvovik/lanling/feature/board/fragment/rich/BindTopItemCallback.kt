package com.obvovik.lanling.feature.board.fragment.rich

/**
 * Run when a top-three user's voice room turns out closed after a tap on its icon: nothing more happens then.
 */
object BindTopItemCallback : Runnable {
    override fun run() {
    }
}
