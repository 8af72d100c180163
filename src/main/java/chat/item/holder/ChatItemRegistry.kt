/*
 * Maps every chat view type id to the holder class that draws it by registering them on the given
 * MultiTypeAdapter, so it must run before the adapter builds rows for these types. Ids 0, 1, 10,
 * 11 and 12 cover notices, admin messages, time stamps, game questions and user cards. Every odd
 * id from 1001 to 1021 goes to a send holder, and every even id from 1002 to 1022 goes to a
 * receive holder.
 */
package chat.item.holder

import app.chat.message.ChatMessageItem
import app.ui.list.MultiTypeAdapter
import chat.item.holder.receive.ChatReceiveAudioHolder
import app.chat.receive.holder.ChatReceiveGameHolder
import app.chat.receive.holder.ChatReceiveGifHolder
import app.chat.receive.holder.ChatReceiveGiftHolder
import app.chat.receive.holder.ChatReceiveImageHolder
import chat.item.holder.receive.ChatReceiveLinkHolder
import app.chat.receive.holder.ChatReceiveRedPacketHolder
import chat.item.holder.receive.ChatReceiveSystemHolder
import app.chat.receive.holder.ChatReceiveTextHolder
import chat.item.holder.receive.ChatReceiveUserCardHolder
import chat.item.holder.receive.ChatReceiveVideoHolder
import chat.item.holder.send.ChatSendAudioHolder
import chat.item.holder.send.ChatSendGameHolder
import chat.item.holder.send.ChatSendGifHolder
import chat.item.holder.send.ChatSendGiftHolder
import chat.item.holder.send.ChatSendImageHolder
import chat.item.holder.send.ChatSendLinkHolder
import chat.item.holder.send.ChatSendRedPacketHolder
import chat.item.holder.send.ChatSendStickerHolder
import chat.item.holder.send.ChatSendTextHolder
import chat.item.holder.send.ChatSendUserCardHolder
import chat.item.holder.send.ChatSendVideoHolder

object ChatItemRegistry {
    @JvmStatic
    fun registerItems(adapter: MultiTypeAdapter<ChatMessageItem>) {
        adapter.apply {
            // Each id is registered once. AdminNoticeHolder (0) and AdminMessageHolder (1) inflate
            // the same layout but cast to different message classes, so the id an item reports
            // decides which cast runs.
            addHolderCreator(0, null, AdminNoticeHolder::class.java, 10)
            addHolderCreator(1, null, AdminMessageHolder::class.java, 10)
            addHolderCreator(10, null, TimeMessageHolder::class.java, 10)
            addHolderCreator(11, null, GameQuestionHolder::class.java, 10)
            // This is the only registration whose last argument is 1 rather than 10, and the only
            // one whose holder is an ItemHolder of Any rather than a BaseChatItemHolder.
            addHolderCreator(12, null, UserCardHolder::class.java, 1)

            //发送
            addHolderCreator(1001, null, ChatSendTextHolder::class.java, 10)
            addHolderCreator(1003, null, ChatSendImageHolder::class.java, 10)
            addHolderCreator(1015, null, ChatSendGameHolder::class.java, 10)
            addHolderCreator(1017, null, ChatSendGifHolder::class.java, 10)
            addHolderCreator(1005, null, ChatSendAudioHolder::class.java, 10)
            addHolderCreator(
                1011,
                null,
                ChatSendRedPacketHolder::class.java,
                10
            )
            addHolderCreator(1007, null, ChatSendGiftHolder::class.java, 10)
            addHolderCreator(1009, null, ChatSendVideoHolder::class.java, 10)
            addHolderCreator(1013, null, ChatSendUserCardHolder::class.java, 10)
            addHolderCreator(1019, null, ChatSendStickerHolder::class.java, 10)
            addHolderCreator(1021, null, ChatSendLinkHolder::class.java, 10)


            //接收
            addHolderCreator(1002, null, ChatReceiveTextHolder::class.java, 10)
            addHolderCreator(1004, null, ChatReceiveImageHolder::class.java, 10)
            addHolderCreator(1016, null, ChatReceiveLinkHolder::class.java, 10)
            addHolderCreator(1018, null, ChatReceiveGameHolder::class.java, 10)
            addHolderCreator(1006, null, ChatReceiveAudioHolder::class.java, 10)
            addHolderCreator(1012, null, ChatReceiveSystemHolder::class.java, 10)
            addHolderCreator(1008, null, ChatReceiveGiftHolder::class.java, 10)
            addHolderCreator(1010, null, ChatReceiveVideoHolder::class.java, 10)
            addHolderCreator(1014, null, ChatReceiveUserCardHolder::class.java, 10)
            addHolderCreator(1020, null, ChatReceiveRedPacketHolder::class.java, 10)
            addHolderCreator(1022, null, ChatReceiveGifHolder::class.java, 10)
        }
    }
}
