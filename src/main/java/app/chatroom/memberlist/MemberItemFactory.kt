package app.chatroom.memberlist

import com.obvovik.lanling.feature.chatroom.model.MemberItem

import `in`.srain.cube.request.JsonData

import w0.b.e0.c

class MemberItemFactory(val outer: MemberListLoader, val offset: Int): c<JsonData, Int, Any?> {
    override fun apply(json: JsonData, index: Int): Any? {
        // Page-local index plus offset gives a list-wide position: index 0 after 20 loaded items
        // becomes 20.
        return MemberItem(
            index + offset,
            json,
            outer.chatroomId
        )
    }
}
