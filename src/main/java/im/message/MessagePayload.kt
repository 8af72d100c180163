package im.message

import `in`.srain.cube.request.JsonData

/**
 * The content of one IM message: its type and its JSON fields (text, media key, local path, duration, attrs).
 */
class MessagePayload(@JvmField val type: Int) {

    /** All fields of the payload. */
    var jsonData: JsonData = JsonData.newMap()

    val text: String
        get() = jsonData.optString("text")

    /** The link or media url the message carries. */
    val url: String
        get() = jsonData.optString("url")

    /** The uploaded media's key (or url). */
    val mediaKey: String
        get() = jsonData.optString("mediaKey")

    val duration: Int
        get() = jsonData.optInt("duration")

    /** The file this device sent from, while it still exists; else the uploaded media. */
    val localPathOrUrlForMedia: String
        get() {
            val local = jsonData.optString("localPath")
            return if (local.isNotEmpty() && java.io.File(local).exists()) local else mediaKey
        }

    /** The free attributes of the message. */
    val attrs: JsonData
        get() = jsonData.optJson("attrs")

    /** A copy of [attrs] that can be changed without changing the message. */
    val attrsCopy: JsonData
        get() = JsonData.create(attrs.toString())

    /** The text content of the message (its "text"). */
    var content: String
        get() = text
        set(value) {
            jsonData.put("text", value)
        }

    /** Extra data the sender adds (JSON text; "" for none). */
    var extra: String
        get() = jsonData.optString("extra")
        set(value) {
            jsonData.put("extra", value)
        }

    fun put(key: String, value: Any?): MessagePayload {
        jsonData.put(key, value)
        return this
    }

    fun putAttr(key: String, value: Any?): MessagePayload {
        jsonData.editMap("attrs").put(key, value)
        return this
    }

    override fun toString(): String = jsonData.toString()

    /** A link a notice opens when tapped ([perform]). */
    class Action(val url: String) {
        fun perform() {
            if (url.isNotEmpty()) {
                app.route.UrlRouter.instance.open(common.util.ViewUtils.getContext(), url)
            }
        }
    }

    companion object {
        /** The action of a notice that opens nothing. */
        @JvmField
        val EMPTY_ACTION = Action("")

        /** Reads a payload stored as [content] (its JSON text). */
        @JvmStatic
        fun parse(type: Int, content: String?): MessagePayload {
            val payload = MessagePayload(type)
            if (!content.isNullOrEmpty()) {
                payload.jsonData = JsonData.create(content)
            }
            return payload
        }
    }
}
