/*
 * Handles the publish request's reply: it keeps only the response's "data" object, reports failure
 * on error, and on success reports success and posts a PublishEvent with that data and the
 * publisher's belong type.
 */
package app.moment.publish2

import com.obvovik.lanling.event.moment.publish.PublishEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

class PublishRequestHandler(
    private val publisher: MomentPublisher
) : RequestHandler<JsonData> {

    override fun processOriginData(originData: JsonData): JsonData {
        return originData.optJson("data")
    }

    override fun onRequestFail(failData: FailData) {
        MomentPublisher.notifyResult(false)
    }

    override fun onRequestFinish(jsonData: JsonData) {
        MomentPublisher.notifyResult(true)
        PublishEvent(jsonData, publisher.belongType).post()
    }
}
