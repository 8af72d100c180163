package base.image

/**
 * The pixel size of an image. Made from the numbers themselves or from an image key/url that names
 * them: a `w=640&h=480` (or `width=`/`height=`) query, or a `640x480` part of the name.
 * An unknown size is 0 by 0, whose [ratio] is 1 (shown square).
 */
class ImageInfo(val width: Int, val height: Int) {

    constructor(key: String?) : this(parse(key, 0), parse(key, 1))

    /** Width over height; 1 when either is unknown. */
    val ratio: Float
        get() = if (width > 0 && height > 0) width.toFloat() / height else 1f

    /** Same as [ratio]. */
    val aspectRatio: Float
        get() = ratio

    private companion object {
        val QUERY_W = Regex("[?&](?:w|width)=(\\d+)")
        val QUERY_H = Regex("[?&](?:h|height)=(\\d+)")
        val NAME_WXH = Regex("(\\d+)x(\\d+)")

        /** Index 0 is the width, 1 the height; 0 when the key names no size. */
        fun parse(key: String?, index: Int): Int {
            if (key.isNullOrEmpty()) return 0
            val query = (if (index == 0) QUERY_W else QUERY_H).find(key)
            if (query != null) return query.groupValues[1].toIntOrNull() ?: 0
            val name = NAME_WXH.findAll(key).lastOrNull() ?: return 0
            return name.groupValues[index + 1].toIntOrNull() ?: 0
        }
    }
}
