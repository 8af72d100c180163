package app.ui.panel

/** What the chat's bottom area shows. */
enum class PanelState {
    NONE, KEYBOARD, PANEL
}
