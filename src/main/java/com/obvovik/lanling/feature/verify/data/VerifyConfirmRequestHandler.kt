/*
 * Handles the confirm request's reply. processOriginData takes the response's data object, adds
 * the productId given at construction, and wraps it with the request tag in a VerifyConfirmEvent,
 * which onRequestFinish then posts.
 */
package com.obvovik.lanling.feature.verify.data

import com.obvovik.lanling.event.verify.VerifyConfirmEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class VerifyConfirmRequestHandler(private val productId: String,private val requestTag : Any) : RequestDefaultHandler<VerifyConfirmEvent>() {

    override fun onRequestFinish(event: VerifyConfirmEvent) {
        event.post()
    }

    override fun processOriginData(originData: JsonData): VerifyConfirmEvent? {
        originData.optJson("data").apply {
            put("productId", productId)
            return VerifyConfirmEvent(requestTag, this)
        }
    }
}
