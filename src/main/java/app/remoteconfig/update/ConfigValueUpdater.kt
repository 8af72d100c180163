/*
 * Contract for applying a config JSON payload, with an optional Runnable to run afterwards.
 */
package app.remoteconfig.update

import `in`.srain.cube.request.JsonData

interface ConfigValueUpdater {
    fun apply(data: JsonData, postedBack: Runnable?)
}
