/*
 * Builds an OpenRedPacketEvent from the reply's "data" object and the sender, message id and
 * source given at construction, all carrying the caller's request tag.
 */
package com.obvovik.lanling.feature.family.data.redpacket

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/** Posts the reply to an open-red-packet request as an OpenRedPacketEvent; a failure as an ErrorMessageEvent. */
class RedPacketOpenRequestHandler(
    private val requestTag: Any,
    private val sender: User,
    private val messageId: String,
    private val from: String
) : RequestDefaultHandler<OpenRedPacketEvent>() {

    /**
     * Only the reply's "data" object goes into the event; the other fields are the values the
     * handler was built with.
     */
    override fun processOriginData(originData: JsonData): OpenRedPacketEvent =
        OpenRedPacketEvent(requestTag, originData.optJson("data"), sender, messageId, from)

    override fun onRequestFinish(event: OpenRedPacketEvent) {
        event.post()
    }

    /**
     * On failure only a failed ErrorMessageEvent with the same tag and an empty message is posted.
     * No OpenRedPacketEvent is posted, and failData is not read.
     */
    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }
}
