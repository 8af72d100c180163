/*
 * Friend list loader variant that requests the subscribe list endpoint instead.
 */
package app.friend.loader

import app.config.HttpConfig
import com.obvovik.lanling.feature.friend.model.FriendItem

class SubscribeListLoader : FriendListLoader<FriendItem, Any>() {
    override fun getUrl(): String = HttpConfig.LANLING_SUBSCRIBE_LIST
}
