/*
 * Friend list loader variant that requests the fans list endpoint instead.
 */
package app.friend.loader

import app.config.HttpConfig
import com.obvovik.lanling.feature.friend.model.FriendItem

class FansListLoader : FriendListLoader<FriendItem, Any>() {
    override fun getUrl(): String = HttpConfig.LANLING_FANS_LIST
}
