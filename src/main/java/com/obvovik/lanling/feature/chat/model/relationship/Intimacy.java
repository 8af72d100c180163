package com.obvovik.lanling.feature.chat.model.relationship;

import java.io.Serializable;

import in.srain.cube.request.JsonData;

/**
 * The intimacy between the signed-in user and a chat peer: its total, its level and the rule the server explains
 * it with.
 */
public class Intimacy implements Serializable {

    /** From this total on, a gift puts the pair on the love list. */
    public static double lovelistMinLevel = 100.0;

    private final double totalNum;
    private final int level;
    private final String ruleTitle;
    private final String ruleDesc;

    public Intimacy(JsonData json) {
        totalNum = json.optDouble("totalNum");
        level = json.optInt("level");
        ruleTitle = json.optString("ruleTitle");
        ruleDesc = json.optString("ruleDesc");
    }

    /** The least total a conversation row shows. */
    public static double minVisibleTotalNum() {
        return 1.0;
    }

    public double getTotalNum() {
        return totalNum;
    }

    public int getLevel() {
        return level;
    }

    public String getRuleTitle() {
        return ruleTitle;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }
}
