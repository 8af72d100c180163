package com.obvovik.lanling.feature.gift.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.list.ViewTyped;
import in.srain.cube.request.JsonData;

/** A gift as the server describes it; its animation's dynamic slots come as "payload". */
public class Gift implements ViewTyped, Serializable {

    public final List<Payload> payloads = new ArrayList<>();

    public Gift(JsonData json) {
        for (JsonData item : json.optJson("payload").toArrayList()) {
            payloads.add(new Payload(item));
        }
        id = json.optString("id");
        name = json.optString("name");
        image = json.optString("icon");
        price = json.optInt("price");
        giftType = json.optString("giftType");
        canSendMore = json.optBoolean("canSendMore");
    }

    /** One dynamic slot of the gift's animation: a text (with its colour and size) or an image url, under a key. */
    public static class Payload implements Serializable {
        public final String type;
        public final String key;
        public final String value;
        public final String textColor;
        public final String textSize;

        public Payload(JsonData json) {
            type = json.optString("type");
            key = json.optString("key");
            value = json.optString("value");
            textColor = json.optString("textColor");
            textSize = json.optString("textSize");
        }
    }

    /** The view type of a gift in the gift grid (its GiftItemHolder). */
    public static final int VIEW_TYPE_GIFT = 103;

    /** No gift: what the panel selects when a tab has nothing to pick. */
    public static final Gift EMPTY = new Gift(JsonData.newMap());

    /** The gift's product id, sent as "productId". */
    public final String id;
    public final String name;
    /** The gift's picture (its "icon"). */
    public final String image;
    /** The price in coins. */
    public final int price;
    /** How the gift is given ("giftWay" of the send request). */
    public final String giftType;
    /** True when several of the gift can be sent at once (the count picker is shown). */
    public final boolean canSendMore;
    /** Whether the gift is the one picked in its page. */
    public boolean selected;

    @Override
    public int getViewType() {
        return VIEW_TYPE_GIFT;
    }

    /** The gift panel's banners: a list of up to four linked pictures, or one linked background. */
    public static class Banners implements Serializable {
        public static final int BANNER_TYPE_LIST = 1;
        public static final int BANNER_TYPE_BACKGROUND = 2;

        public final int bannerType;
        public final List<Banner> list = new ArrayList<>();
        public final String backgroundUrl;

        public Banners(JsonData json) {
            bannerType = json.optInt("bannerType");
            for (JsonData item : json.optJson("list").toArrayList()) {
                list.add(new Banner(item));
            }
            backgroundUrl = json.optString("backgroundUrl");
        }

        /** One linked picture. */
        public static class Banner implements Serializable {
            public final String imageUrl;
            public final String linkUrl;

            public Banner(JsonData json) {
                imageUrl = json.optString("imageUrl");
                linkUrl = json.optString("linkUrl");
            }
        }
    }
}
