/*
 * Screen for editing the user's name. On create it fills the edit text from UserData, attaches
 * NameEditWatcher and binds NameEditEventHandler to the event bus. The save menu item posts the
 * current text as "name" to the profile endpoint. Menu, layout and strings come from one R class
 * and view ids from LanlingR.
 */
package com.obvovik.lanling.feature.profile.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.emoji.widget.EmojiEditText

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.event.user.UserSetProfileEvent

import app.base.BaseActivity
import app.config.ApiUrls
import app.profileedit.NameEditEventHandler
import app.profileedit.NameEditWatcher
import app.data.UserData
import app.core.common.request.RequestBuilder
import common.util.ViewUtils

class UserNameEditActivity : BaseActivity() {
  /**
   * One tag object per activity instance, shared by every save request made from this screen.
   */
  val requestTag = Any()

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_user_edit, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.save -> {
        val name = findViewById<EmojiEditText>(LanlingR.id.edit_text).text.toString()
        val builder = RequestBuilder(requestTag, UserSetProfileEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.SET_PROFILE_URL)
        builder.request.setPostEventWhenFail(true)
        builder.requestData.addPostData("name", name)
        builder.request.enqueue()
        // Returning true marks the save item as handled, so the superclass never sees it.
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * Writes the count against a fixed 10, so a length of 4 shows "4/10".
   */
  fun showLength(length: Int) {
    findViewById<TextView>(LanlingR.id.length_desc).text = "$length/10"
  }


  override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
    super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
    setLightStatusBar()
    setContentView(R.layout.activity_user_profile_edit_name)
    initToolbar()
    title = ViewUtils.getString(R.string.user_profile_edit_name_title)
    // The watcher is attached before setText fills in the stored name below.
    findViewById<EmojiEditText>(LanlingR.id.edit_text)
      .addTextChangedListener(NameEditWatcher(this))
    AppEventBus.bindContainerAndHandler(this, NameEditEventHandler(this))
    val name = UserData.getInstance().user.name
    findViewById<EmojiEditText>(LanlingR.id.edit_text).setText(name)
    // The initial count is set here from the stored name's length.
    showLength(name.length)
  }



}
