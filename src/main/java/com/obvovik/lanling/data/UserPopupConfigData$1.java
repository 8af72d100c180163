/*
 * Handles a popup config response for PopupConfigLoader. The data.list JSON is saved as text under
 * the show_lanling_popup preference and the loader's shown flag is set. Finish does nothing, and
 * failure only defers to the base handler.
 */
package com.obvovik.lanling.data;

import app.config2.PopupConfigLoader;
import common.util.ViewUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;

public class UserPopupConfigData$1 extends RequestJsonHandler {
    public final PopupConfigLoader this$0;

    public UserPopupConfigData$1(PopupConfigLoader val$loader) {
        this$0 = val$loader;
    }

    @Override
    public void onRequestFinish(JsonData data) {
    }

    @Override
    public void onRequestFail(FailData failData) {
        super.onRequestFail(failData);
    }

    @Override
    public JsonData processOriginData(JsonData originData) {
        JsonData dataJson = originData.optJson("data").optJson("list");
        ViewUtils.getPreferences().edit().putString("show_lanling_popup", dataJson.toString()).apply();
        this$0.shown = true;
        return originData;
    }
}
