package com.obvovik.lanling.feature.gift.data

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.event.gift.AvroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.net.showCoinChargeDialog
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Handlers of the gift panel's give-gift requests: each answer (or failure) is posted as an event with the tag. */
class GiftData {

    /**
     * Posts the give-gift answer that [create] builds from the reply's data, marked failed when the code isn't 0;
     * a failed request posts it marked failed, with no gifts. Short of coins (code 5) opens the recharge dialog.
     */
    open class GiveGiftHandler<E : BaseJsonEvent>(private val create: (JsonData) -> E) : RequestHandler<E> {

        private var code = 0

        override fun processOriginData(reply: JsonData): E {
            code = reply.optInt("code")
            val event = create(reply.optJson("data"))
            if (reply.optInt("code") != 0) {
                event.fail()
            }
            return event
        }

        override fun onRequestFinish(event: E) {
            event.post()
            if (code == 5) {
                showCoinChargeDialog("gift_dialog")
            }
        }

        override fun onRequestFail(failData: FailData?) {
            create(JsonData.newMap()).fail().post()
        }
    }

    /** A chat room give-gift answer: [ChatroomGiveGiftAndSendMessageEvent] for chat [chatId], tagged [transactionId]. */
    class ChatroomGiveGiftHandler(transactionId: Any, chatId: String) :
        GiveGiftHandler<ChatroomGiveGiftAndSendMessageEvent>({
            ChatroomGiveGiftAndSendMessageEvent(transactionId, it).apply { this.chatId = chatId }
        })

    /** A voice room give-gift answer: [AvroomGiveGiftAndSendMessageEvent] for room [roomId], tagged [transactionId]. */
    class AvRoomGiveGiftHandler(transactionId: Any, roomId: String) :
        GiveGiftHandler<AvroomGiveGiftAndSendMessageEvent>({
            AvroomGiveGiftAndSendMessageEvent(transactionId, it).apply { this.roomId = roomId }
        })
}
