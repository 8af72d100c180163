/*
 * Holds a red packet's description, title, grabbed amount and introduction, each read as a string
 * from one JSON object.
 */
package d.a.a.a.b.family.redpacket

import `in`.srain.cube.request.JsonData

class RedPacketInfo(jsonData: JsonData) {
    val desc = jsonData.optString("desc")
    val title = jsonData.optString("title")
    val grabbedAmount = jsonData.optString("grabbedAmount")
    val introduction = jsonData.optString("introduction")
}
