package com.obvovik.lanling.feature.gift.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.list.ViewTyped;

/** One entry of the gift count picker: how many to send, its caption, and whether it is the picked one. */
public class GiftNumItem implements ViewTyped {

    /** The counts offered for every gift, largest first; the last one (1) is the default. */
    public static final List<GiftNumItem> mSendNumList = Collections.unmodifiableList(Arrays.asList(
            new GiftNumItem(1314, "一生一世", false),
            new GiftNumItem(520, "我爱你", false),
            new GiftNumItem(188, "要抱抱", false),
            new GiftNumItem(99, "长长久久", false),
            new GiftNumItem(66, "一切顺利", false),
            new GiftNumItem(10, "十全十美", false),
            new GiftNumItem(1, "一心一意", false)));

    public final int num;
    public final String text;
    /** True for the backpack's "send all" entry. */
    public final boolean isAll;
    private boolean selected;

    public GiftNumItem(int num, String text, boolean isAll) {
        this.num = num;
        this.text = text;
        this.isAll = isAll;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
