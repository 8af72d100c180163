package com.obvovik.lanling.feature.gift.data

import com.obvovik.lanling.event.gift.AvroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Handlers of the gift panel's give-gift requests: each answer (or failure) is posted as an event with the tag. */
class GiftData {

    /**
     * Handles a chat room give-gift answer: posts [ChatroomGiveGiftAndSendMessageEvent] for chat [chatId] with
     * [transactionId] as its tag; a failure posts it marked failed, with no gifts.
     */
    class ChatroomGiveGiftHandler(private val transactionId: Any, private val chatId: String) :
        RequestHandler<ChatroomGiveGiftAndSendMessageEvent> {

        override fun processOriginData(reply: JsonData): ChatroomGiveGiftAndSendMessageEvent {
            val event = ChatroomGiveGiftAndSendMessageEvent(transactionId, reply.optJson("data"))
            event.chatId = chatId
            if (reply.optInt("code") != 0) {
                event.fail()
            }
            return event
        }

        override fun onRequestFinish(event: ChatroomGiveGiftAndSendMessageEvent) {
            event.post()
        }

        override fun onRequestFail(failData: FailData?) {
            val event = ChatroomGiveGiftAndSendMessageEvent(transactionId, JsonData.newMap())
            event.chatId = chatId
            event.fail().post()
        }
    }

    /**
     * Handles a voice room give-gift answer: posts [AvroomGiveGiftAndSendMessageEvent] for room [roomId] with
     * [transactionId] as its tag; a failure posts it marked failed, with no gifts.
     */
    class AvRoomGiveGiftHandler(private val transactionId: Any, private val roomId: String) :
        RequestHandler<AvroomGiveGiftAndSendMessageEvent> {

        override fun processOriginData(reply: JsonData): AvroomGiveGiftAndSendMessageEvent {
            val event = AvroomGiveGiftAndSendMessageEvent(transactionId, reply.optJson("data"))
            event.roomId = roomId
            if (reply.optInt("code") != 0) {
                event.fail()
            }
            return event
        }

        override fun onRequestFinish(event: AvroomGiveGiftAndSendMessageEvent) {
            event.post()
        }

        override fun onRequestFail(failData: FailData?) {
            val event = AvroomGiveGiftAndSendMessageEvent(transactionId, JsonData.newMap())
            event.roomId = roomId
            event.fail().post()
        }
    }
}
