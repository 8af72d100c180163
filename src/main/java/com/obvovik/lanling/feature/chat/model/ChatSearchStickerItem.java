package com.obvovik.lanling.feature.chat.model;

import app.ui.list.ViewTyped;
import in.srain.cube.request.JsonData;

/** A sticker found for the typed keyword; its thumbnail is what is sent. */
public class ChatSearchStickerItem implements ViewTyped {

    private final String keyword;
    private final String thumbUrl;

    public ChatSearchStickerItem(JsonData json, String keyword) {
        this.keyword = keyword;
        this.thumbUrl = json.optString("thumbUrl");
    }

    public String getKeyword() {
        return keyword;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
