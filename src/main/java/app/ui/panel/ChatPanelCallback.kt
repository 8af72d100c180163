package app.ui.panel

/** Told when the chat's bottom panel (keyboard, emoji, media, voice record) changes its state. */
interface ChatPanelCallback {
    fun onPanelStateChanged(state: PanelState?)
}
