/*
 * Builds a SendRedPacketEvent from the reply's "data" object and [otherId], tagged with the
 * caller's request tag.
 */
package com.obvovik.lanling.feature.family.data.redpacket

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.family.redpacket.SendRedPacketEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/** Posts the reply to a send-red-packet request as a SendRedPacketEvent for [otherId]; a failure as an ErrorMessageEvent. */
class RedPacketSendRequestHandler(private val requestTag: Any, private val otherId: String) :
    RequestDefaultHandler<SendRedPacketEvent>() {

    override fun processOriginData(originData: JsonData): SendRedPacketEvent =
        SendRedPacketEvent(requestTag, originData.optJson("data"), otherId)

    override fun onRequestFinish(event: SendRedPacketEvent) {
        event.post()
    }

    /**
     * On failure only a failed ErrorMessageEvent with the same tag and an empty message is posted.
     * So a SendRedPacketEvent is posted only for a reply that came back, and failData is ignored.
     */
    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }
}
