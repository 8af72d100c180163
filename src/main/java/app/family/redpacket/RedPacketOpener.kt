/*
 * Sends one request for each tapped red packet, with the packet id and the source page as query
 * data, and turns the reply into a CheckRedPacketEvent. That event carries the caller's request
 * tag, so a subscriber can tell its own tap apart. It also carries the sender, message id, title
 * and packet id; none of these go to the server, they only ride along with the reply. Success and
 * failure each post exactly one event.
 */
package app.family.redpacket

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.redpacket.CheckRedPacketEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/** Asks the server whether a tapped red packet can still be opened; the answer comes as a CheckRedPacketEvent. */
object RedPacketOpener {

    @JvmStatic
    fun open(requestTag: Any, redPacketId: String, messageId: String, user: User, title: String, from: String) {
        RequestBuilder.create(CheckRedPacketEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.checkRedPacketUrl)
            requestData.addQueryData("redPacketId", redPacketId)
            requestData.addQueryData("from", from)
            request.setRequestHandler(object : RequestDefaultHandler<CheckRedPacketEvent>() {
                // Only the answer's "data" object goes into the event, not the whole answer.
                override fun processOriginData(originData: JsonData): CheckRedPacketEvent =
                    CheckRedPacketEvent(requestTag, originData.optJson("data"), user, messageId, title, redPacketId)

                override fun onRequestFinish(event: CheckRedPacketEvent) {
                    event.post()
                }

                override fun onRequestFail(failData: FailData?) {
                    // A failure still posts an event, built from an empty map and marked by
                    // fail(), so whoever waits on the tag hears back either way.
                    CheckRedPacketEvent(requestTag, JsonData.newMap(), user, messageId, title, redPacketId).fail().post()
                }
            })
            request.enqueue()
        }
    }
}
