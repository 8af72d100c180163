/*
 * An action-dialog entry that toggles a block. The title depends on the current state, and perform
 * sends one request for the opposite state. A success answer both updates the local block list and
 * shows a toast chosen by the old state.
 */
package app.user.profile.view.action

import android.app.Activity
import app.config.ApiUrls
import app.data.BlockManager
import app.dialog.ActionDialogs
import app.toast.ToastHelper
import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Blocks the user [uid], or unblocks them when [black] says they are blocked already.
 */
class BlockUserAction(
    private val activity: Activity,
    private val requestTag: Any,
    private val uid: String,
    private val black: Boolean
) : ActionDialogs.Action {

    override val title: String
        get() = if (black) "取消拉黑" else "拉黑"

    override fun perform() {
        val request = JsonEventRequest(requestTag, JsonData::class.java)
        request.requestData.setRequestUrl(ApiUrls.BLOCK_USER)
        request.requestData.addQueryData("uid", uid)
        // Sends the wanted new state: with black false it asks to block, and with true it asks to
        // unblock.
        request.requestData.addQueryData("black", !black)
        request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            override fun processOriginData(originData: JsonData): JsonData = originData

            override fun onRequestFinish(data: JsonData) {
                // Only code 0 counts as success, and the local block list changes only then.
                // Otherwise the server's msg is shown, or a default text when msg is absent.
                if (data.optInt("code") == 0) {
                    BlockManager.instance.setBlocked(uid, !black)
                    ToastHelper.getInstance().show(if (black) "已取消拉黑" else "已拉黑", true)
                } else {
                    ToastHelper.getInstance().show(data.optString("msg", "操作失败"), true)
                }
            }

            override fun onRequestFail(failData: FailData?) {
                ToastHelper.getInstance().show("操作失败", true)
            }
        })
        request.enqueue()
    }
}
