package app.dialog.base

import com.opensource.svgaplayer.SVGACallback as b

/**
 * Both overrides are empty, so subclasses implement only the callbacks they use.
 */
abstract class BaseDialogCallback : b {

    override fun onStep(animationType: Int, value: Double) {
    }

    override fun onPause() {
    }

}
