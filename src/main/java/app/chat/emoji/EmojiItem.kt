package app.chat.emoji

/**
 * One emoji of the chat emoji grid: [text] is what goes into the input when it is picked, [clickText] the hint
 * shown for it.
 */
class EmojiItem(val text: String, val clickText: String)
