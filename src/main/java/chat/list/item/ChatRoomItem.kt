/*
 * A chat-room row of view type 6, with every field read once from JSON at construction.
 */
package chat.list.item

import `in`.srain.cube.request.JsonData

class ChatRoomItem(jsonData: JsonData) : ConversationItem() {

    override fun getViewType(): Int {
        return 6
    }

    val name = jsonData.optString("name")
    val icon = jsonData.optString("icon")
    val type = jsonData.optString("type")
    val payload = jsonData.optJson("payload")
    val chatRoomId = jsonData.optString("chatRoomId")
    /**
     * Copies each element of the messageList array, by index, as a string.
     */
    val messageList = jsonData.optJson("messageList").let { list -> List(list.length()) { list.optString(it) } }

}
