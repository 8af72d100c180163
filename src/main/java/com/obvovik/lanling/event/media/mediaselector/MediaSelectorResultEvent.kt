package com.obvovik.lanling.event.media.mediaselector

import com.obvovik.base.event.BaseEvent
import com.obvovik.media.matisse.internal.entity.SelectionResult

/**
 * What the media picker (MediaMatisseActivity) picked for the request that asked with [fromType] (the event id
 * given to MediaSelector): the media [type] asked for ("image", "tiny_video", ...), the picked files, and
 * [original] when the user chose to send the originals.
 */
class MediaSelectorResultEvent(
    val type: String,
    val fromType: Int,
    selectionResult: SelectionResult?,
    val original: Boolean
) : BaseEvent() {

    /** The picked items; empty when nothing came back. */
    val result: SelectionResult = selectionResult ?: SelectionResult(emptyList())

    /** The local paths of every picked file. */
    val mediaPathList: List<String> = result.mediaPathList.map { it.path }

    /** The local paths of the picked images. */
    val imagePathList: List<String> = result.mediaPathList.filter { it.isImage }.map { it.path }

    val isMediaEmpty: Boolean
        get() = mediaPathList.isEmpty()
}
