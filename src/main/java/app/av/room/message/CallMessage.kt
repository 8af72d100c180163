package app.av.room.message

import `in`.srain.cube.request.JsonData

/** A message sent within a call: its type ("system", "action", ...) and its data. */
class CallMessage(val type: String?, val data: JsonData?)
