package app.main.lanling.feature.coin.ui

import app.toast.ToastHelper
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult

/** Tells the user how the face check before an exchange ended. */
class FaceVerifyCallback : RPEventListener() {

    override fun onFinish(result: RPResult, code: String?, message: String?) {
        ToastHelper.getInstance().show(if (result == RPResult.AUDIT_PASS) "认证成功" else "认证未通过：${result.message}", true)
    }
}
