package app.user.profile.view.action

import android.app.Activity
import android.content.Intent
import app.config.ApiUrls
import app.dialog.ActionDialogs
import app.toast.ToastHelper
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.feature.report.activity.ReportActivity
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Reports [user]: opens the report screen (the reason in the user's own words and at least one picture) for the
 * user; [send] reports without pictures (reason "other", from names the page).
 */
class ReportUserAction(private val activity: Activity, private val user: User, private val from: String) :
    ActionDialogs.Action {

    override val title: String
        get() = "举报"

    override fun perform() {
        val intent = Intent(activity, ReportActivity::class.java)
        intent.putExtra("objectId", user.uid)
        intent.putExtra("objectType", "user")
        activity.startActivity(intent)
    }

    companion object {
        /** Sends the report of user [uid] with the reason [text] in the user's own words; [from] names the page. */
        @JvmStatic
        fun send(uid: String, from: String, text: String) {
            val request = JsonEventRequest(Any(), JsonData::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.REPORT)
            requestData.addPostData("objectId", uid)
            requestData.addPostData("objectType", "user")
            requestData.addPostData("reason", "other")
            requestData.addPostData("text", text)
            requestData.addPostData("images", "")
            requestData.addPostData("from", from)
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
}
