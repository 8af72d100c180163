/*
 * No-argument callback that RemoteConfigValueUpdater invokes after it stores new config values.
 */
package app.remoteconfig.update

interface ConfigChangeListener {
    fun update()
}
