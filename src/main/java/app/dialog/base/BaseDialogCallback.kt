package app.dialog.base

import d.y.a.b

/**
 * Both overrides are empty, so subclasses implement only the callbacks they use.
 */
abstract class BaseDialogCallback : b {

    override fun a(animationType: Int, value: Double) {
    }

    override fun b() {
    }

}
