// Stand-in for the NetEase IM SDK's SDKOptions (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk;

/** Options the app gives the IM SDK at start. */
public class SDKOptions {
    public String appKey;
    public boolean disableAwake;
    public String sdkStorageRootPath;
    public boolean enableForegroundService;
}
