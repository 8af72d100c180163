package com.obvovik.lanling.feature.gift.data

import com.obvovik.lanling.event.gift.FamilyGiveGiftAndSendMessageEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * Handles a family give-gift answer: posts [FamilyGiveGiftAndSendMessageEvent] for chat [chatId] with
 * [transactionId] as its tag; a failure posts it marked failed, with no gifts.
 */
class GiveDalbeVikHandler(private val transactionId: Any, private val chatId: String) :
    RequestHandler<FamilyGiveGiftAndSendMessageEvent> {

    override fun processOriginData(reply: JsonData): FamilyGiveGiftAndSendMessageEvent {
        val event = FamilyGiveGiftAndSendMessageEvent(transactionId, reply.optJson("data"))
        event.chatId = chatId
        if (reply.optInt("code") != 0) {
            event.fail()
        }
        return event
    }

    override fun onRequestFinish(event: FamilyGiveGiftAndSendMessageEvent) {
        event.post()
    }

    override fun onRequestFail(failData: FailData?) {
        val event = FamilyGiveGiftAndSendMessageEvent(transactionId, JsonData.newMap())
        event.chatId = chatId
        event.fail().post()
    }
}
