/*
 * Common base type for the publish grid holders, limiting their items to MediaItemBase subtypes.
 */
package app.moment.publish

import app.ui.list.ItemHolder
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaItemBase

abstract class PublishMediaItemHolder<T : MediaItemBase> : ItemHolder<T>()
