/*
 * Supplies no-op onStep and onPause for abstract SVGA animation callbacks.
 */
package app.dialog.base

import com.opensource.svgaplayer.SVGACallback

abstract class BaseDialogCallback : SVGACallback {

    override fun onStep(animationType: Int, value: Double) {
    }

    override fun onPause() {
    }

}
