/*
 * Consumes every touch it receives, so the user cannot scroll or tap the view it is attached to.
 */
package app.room.control

import android.view.MotionEvent
import android.view.View

object TouchConsumer: View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        return true
    }
}
