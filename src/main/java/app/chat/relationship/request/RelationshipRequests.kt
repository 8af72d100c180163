/*
 * Sends a relationship query for one target uid, typed to produce a RelationshipEvent and tagged
 * with the caller's requestTag, following the same JsonEventRequest pattern as the pre-call check.
 */
package app.chat.relationship.request

import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.relationship.RelationshipEvent

object RelationshipRequests {

    @JvmStatic
    fun requestRelationship(requestTag: Any, toUid: String) {
        JsonEventRequest(requestTag, RelationshipEvent::class.java).apply {
            requestData.apply {
                requestUrl = ApiUrls.RELATIONSHIP_URL
                addQueryData("toUid", toUid)
            }
        }.enqueue()
    }
}
