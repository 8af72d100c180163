package app.newtip.model

// Maps the type names found in stored or received data to the local tip types
object NewTipTypes {
    /**
     * Keys not present here are ignored by NewTipManager.loadFromJson.
     */
    val typeMap = HashMap<String, String>()

    init {
        typeMap["main_chat"] = "main_chat"
        typeMap["notice_count"] = "notice_count"
        typeMap["like_notice"] = "like_notice"
        typeMap["comment_notice"] = "comment_notice"
    }
}
