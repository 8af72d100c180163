/*
 * Event carrying a selected friend item and whether it came from the fans list.
 */
package com.obvovik.lanling.event.friend

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.friend.model.FriendItem

class FansOrFriendSelectEvent(val item: FriendItem, val isFans: Boolean) : BaseEvent()
