/*
 * Request handler bound to a RemoteConfigManager. processOriginData passes the response's "data"
 * block to updateConfig. Both finish and failure clear the manager's started flag, and only a
 * finished request stores "1.1" under key_global_config_last_version_name in default MMKV storage.
 */
package com.obvovik.lanling.data;

import com.tencent.mmkv.MMKV;

import app.storage.MmkvStorageKt;
import app.config2.RemoteConfigManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestDefaultHandler;

public class ConfigData$2 extends RequestDefaultHandler<JsonData> {
    public final RemoteConfigManager this$0;

    public ConfigData$2(RemoteConfigManager val$manager) {
        this$0 = val$manager;
    }

    @Override
    public void onRequestFinish(JsonData data) {
        this$0.started = false;
        MMKV mmkv = MmkvStorageKt.defaultStorage();
        mmkv.putString("key_global_config_last_version_name", "1.1");
        mmkv.apply();
    }

    @Override
    public void onRequestFail(FailData failData) {
        super.onRequestFail(failData);
        this$0.started = false;
    }

    @Override
    public JsonData processOriginData(JsonData originData) {
        this$0.updateConfig(originData.optJson("data"));
        return originData;
    }
}
