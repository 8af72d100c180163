/*
 * Event carrying the friend item that is to move from fans to friends.
 */
package com.obvovik.lanling.event.friend

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.friend.model.FriendItem

class FansToFriendEvent(val item: FriendItem) : BaseEvent()
