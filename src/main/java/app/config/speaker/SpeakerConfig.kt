package app.config.speaker

import `in`.srain.cube.request.JsonData

/**
 * The speaker prices from remote config ("familySpeakerConfig"): one entry for the world speaker (heard in every
 * family) and one for the family speaker.
 */
class SpeakerConfig(jsonData: JsonData) {
    val worldSpeaker = SpeakerPrice(jsonData.optJson("worldSpeaker"))
    val familySpeaker = SpeakerPrice(jsonData.optJson("familySpeaker"))

    /** A speaker's [price] in coins and the struck-through [originPrice] it was reduced from. */
    class SpeakerPrice(jsonData: JsonData) {
        val price: String = jsonData.optString("price")
        val originPrice: String = jsonData.optString("originPrice")
    }
}
