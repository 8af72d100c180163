@file:JvmName("ResourceExt")

package app.util.ktx.view

import common.util.ViewUtils

/** This string resource id's text. */
fun Int.string(): String = ViewUtils.getString(this)
