package app.chat.message.status

/** A message row that shows a send state (UserMessage.sendViewType): the user message rows. */
typealias SendableUserMessage = app.chat.message.bodies.UserMessage
