/*
 * Lets the signed-in user edit a short text and save it to their profile. onCreate fills an
 * emoji-capable edit field from the intent extra and shows its length against MAX_LENGTH. The
 * menu's save item reads the field and posts it to the profile endpoint as "soliloquy" under
 * requestTag. The answer arrives as a UserSetProfileEvent for the bound SoliloquyEventHandler. The
 * watcher and the handler are both given the activity itself, which is how they reach its public
 * members.
 */
package com.obvovik.lanling.feature.profile.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import app.base.BaseActivity
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.profileedit.SoliloquyEventHandler
import app.profileedit.SoliloquyWatcher
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.user.UserSetProfileEvent
import common.util.ViewUtils

/**
 * Edits the signed-in user's soliloquy (a short self-description), started from the profile editor with the current
 * text in "key_user_profile_soliloquy". Save (toolbar menu) posts it; the screen closes when the save succeeds.
 */
class UserSoliloquyEditActivity : BaseActivity() {

    /** Shared by every save request from this screen. */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_user_profile_edit_soliloquy)
        initToolbar()
        title = ViewUtils.getString(R.string.user_profile_edit_soliloquy_title)
        val editText = findViewById<EmojiEditText>(R.id.edit_text)
        // The watcher is attached before setText below, so filling in the starting text also
        // passes through it.
        editText.addTextChangedListener(SoliloquyWatcher(this))
        // Bound here, before any save can be sent, so the answer to a save has a receiver.
        AppEventBus.bindContainerAndHandler(this, SoliloquyEventHandler(this))
        // With no extra the field starts empty and the label reads "0/30".
        val soliloquy = intent.getStringExtra("key_user_profile_soliloquy") ?: ""
        editText.setText(soliloquy)
        // String.length counts UTF-16 units, so an emoji can count as two: "hi😀" has length 4 and
        // shows "4/30".
        updateLengthDesc(soliloquy.length)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_user_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item other than save is left to the base class.
        if (item.itemId != R.id.save) {
            return super.onOptionsItemSelected(item)
        }
        // The text is sent as typed, an empty field included.
        val soliloquy = findViewById<EmojiEditText>(R.id.edit_text).text.toString()
        val builder = RequestBuilder(requestTag, UserSetProfileEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.SET_PROFILE_URL)
        builder.request.setPostEventWhenFail(true)
        builder.requestData.addPostData("soliloquy", soliloquy)
        builder.request.enqueue()
        // Returning true consumes the click; the request runs in the background and nothing here
        // waits for its answer.
        return true
    }

    /** Shows the length against the limit, e.g. "12/30". */
    fun updateLengthDesc(length: Int) {
        findViewById<TextView>(R.id.length_desc).text = "$length/$MAX_LENGTH"
    }

    companion object {
        /**
         * Only the label uses this limit.
         */
        const val MAX_LENGTH = 30
    }
}
