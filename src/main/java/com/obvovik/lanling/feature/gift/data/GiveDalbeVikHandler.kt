package com.obvovik.lanling.feature.gift.data

import com.obvovik.lanling.event.gift.FamilyGiveGiftAndSendMessageEvent

/** A family give-gift answer: [FamilyGiveGiftAndSendMessageEvent] for chat [chatId], tagged [transactionId]. */
class GiveDalbeVikHandler(transactionId: Any, chatId: String) :
    GiftData.GiveGiftHandler<FamilyGiveGiftAndSendMessageEvent>({
        FamilyGiveGiftAndSendMessageEvent(transactionId, it).apply { this.chatId = chatId }
    })
