package app.voicematch

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.config.ApiUrls
import app.toast.ToastHelper
import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Reports the other user of a voice match call: asks for the reason in the user's own words and sends it
 * (object the user "uid", reason "other", "from" names the page).
 */
class ReportDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val uid = requireArguments().getString("uid").orEmpty()
        val from = requireArguments().getString("from").orEmpty()
        val input = EditText(requireContext())
        input.hint = "举报原因"
        return AlertDialog.Builder(requireContext())
            .setTitle("举报")
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("提交") { _, _ -> send(uid, from, input.text.toString()) }
            .create()
    }

    private fun send(uid: String, from: String, text: String) {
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

    companion object {
        /** Shows the report dialog for [uid] on [fm]; [from] names the page. */
        @JvmStatic
        fun show(fm: FragmentManager, uid: String, from: String) {
            val dialog = ReportDialog()
            dialog.arguments = Bundle().apply {
                putString("uid", uid)
                putString("from", from)
            }
            dialog.show(fm, "ReportDialog")
        }
    }
}
