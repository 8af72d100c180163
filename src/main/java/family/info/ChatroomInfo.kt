/*
 * Reads a chat room's name and identifiers from a JSON object into read-only strings at
 * construction.
 */
package family.info

import `in`.srain.cube.request.JsonData

class ChatroomInfo(json: JsonData) {
    /**
     * 聊天室名称
     */
    val name: String = json.optString("name")

    val chatId: String = json.optString("chatId")


    /**
     * IM 聊天室ID
     */
    val imRoomId: String = json.optString("imRoomId")


    /**
     * 聊天室ID
     */
    val chatroomId: String = json.optString("chatroomId")

}
