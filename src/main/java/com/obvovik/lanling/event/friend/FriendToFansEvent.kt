/*
 * Event carrying the friend item that is to move from friends to fans.
 */
package com.obvovik.lanling.event.friend

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.friend.model.FriendItem

class FriendToFansEvent(val item: FriendItem) : BaseEvent()
