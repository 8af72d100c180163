/*
 * Click handler that closes the emoji panel and opens the gift sheet, in family mode for family
 * chats and in chat mode otherwise.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog

class GiftButtonListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        with(controller) {
            hideEmojiPanel()

            if (chatModel?.isFamily() == true) {
                // A missing familyId or chatId returns from invoke without showing the sheet.
                val familyId = chatModel?.extraData?.optString("familyId") ?: return
                val token = chatModel?.chatToken?.chatId ?: return
                FamilyChatGiftBottomSheetDialog.show(
                    activity.supportFragmentManager,
                    token,
                    familyId,
                    null,
                    "family"
                )
            } else {
                // Direct chats pass the user's uid and the user itself, with an empty family id.
                chatModel?.user?.let {
                    FamilyChatGiftBottomSheetDialog.show(activity.supportFragmentManager, it.uid, "", it, "chat")
                }
            }
        }
    }
}
