package gallery

/**
 * One picture of a gallery: its [url] and the urls of every picture shown with it, in order.
 */
class GalleryImage(val url: String, val urls: ArrayList<String>)
