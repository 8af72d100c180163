package app.invite.item

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

/** An amount offered on the invite withdrawal page ([amount], yuan). */
class WithdrawItem(jsonData: JsonData) : ViewTyped {
    val amount: Double = jsonData.optDouble("amount")

    override fun getViewType(): Int = 0
}
