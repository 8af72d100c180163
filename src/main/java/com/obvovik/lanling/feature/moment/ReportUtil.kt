package com.obvovik.lanling.feature.moment

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.config.ApiUrls
import app.moment.feed2.FeedItem
import app.toast.ToastHelper
import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Reporting other users' moments.
 */
object ReportUtil {

    /**
     * Asks for the reason in the user's own words and reports [feed] (reason "other", no pictures); a toast tells
     * whether the report went through.
     */
    fun reportFeed(activity: Activity, feed: FeedItem) {
        val input = EditText(activity)
        input.hint = "举报原因"
        AlertDialog.Builder(activity)
            .setTitle("举报")
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("提交") { _, _ -> send(feed.feedId, input.text.toString()) }
            .show()
    }

    private fun send(feedId: String, text: String) {
        val request = JsonEventRequest(Any(), JsonData::class.java)
        val requestData = request.requestData
        requestData.addPostData("objectId", feedId)
        requestData.addPostData("objectType", "feed")
        requestData.addPostData("reason", "other")
        requestData.addPostData("text", text)
        requestData.addPostData("images", "")
        requestData.setRequestUrl(ApiUrls.REPORT)
        request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            override fun processOriginData(originData: JsonData): JsonData = originData

            override fun onRequestFinish(data: JsonData) {
                ToastHelper.getInstance().show(if (data.optInt("code") == 0) "举报成功" else data.optString("msg", "举报失败"), true)
            }

            override fun onRequestFail(failData: FailData?) {
                ToastHelper.getInstance().show("举报失败", true)
            }
        })
        request.enqueue()
    }
}
