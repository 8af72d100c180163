/*
 * Turns one JSON entry of a paged member list into a MemberItem.
 */
package app.chatroom.memberlist

import com.obvovik.lanling.feature.chatroom.model.MemberItem

import `in`.srain.cube.request.JsonData

import io.reactivex.functions.BiFunction

class MemberItemFactory(val outer: MemberListLoader, val offset: Int): BiFunction<JsonData, Int, MemberItem> {
    override fun apply(json: JsonData, index: Int): MemberItem {
        // The position is the page index plus the offset, so index 2 with offset 20 gives 22.
        return MemberItem(
            index + offset,
            json,
            outer.chatroomId
        )
    }
}
