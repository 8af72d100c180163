/*
 * Handles the response of a fetch_conv_by_fuid request. A failed request, or a "data" block that
 * ViewUtils.isInvalid rejects after normalizing, is written to TraceLog, and the response is
 * passed on unchanged.
 */
package com.obvovik.im.data;

import android.util.Log;

import app.main.im.TraceLog;
import app.support.ui.util.ViewUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestDefaultHandler;

import java.util.Collections;

public abstract class ConversationData$2 extends RequestDefaultHandler<JsonData> {
    @Override
    public void onRequestFail(FailData failData) {
        TraceLog.log("fetch_conv_by_fuid", String.format("request fail, detail=%s", new Object[]{String.valueOf(failData.getRawData())}));
    }

    @Override
    public JsonData processOriginData(JsonData originData) {
        JsonData json = originData.optJson("data");
        // Normalizing runs before the validity check, so the check sees the normalized "data"
        // block; the block is wrapped in a one-element list for the call.
        ViewUtils.normalize(Collections.singletonList(json));
        if (ViewUtils.isInvalid(json)) {
            TraceLog.log("fetch_conv_by_fuid", String.format("invalid json, detail=%s", new Object[]{json.toString()}));
        }
        // The whole response is returned, not only "data", even when invalid; logging is the only
        // effect of a bad block.
        return originData;
    }
}
