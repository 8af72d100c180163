/*
 * Parses an upgrade description from JsonData into read-only fields. These cover the version, the
 * force and notify flags, the default and channel APK addresses with the channel MD5, and a patch
 * file with its MD5 and the base APK it applies to.
 */
package app.update.info

import `in`.srain.cube.request.JsonData

class UpgradeInfo(jsonData: JsonData) {
    /**
     * 版本号
     */
    val versionName : String;
    /**
     * 版本编码
     */
    val versionCode : Int;
    /**
     * 是否强制升级
     */
    val isForce : Boolean;
    /**
     * 是否推送通知通知栏
     */
    val isNotify : Boolean;
    /**
     * 版本信息
     */
    val releaseNote : String;

    /**
     * 默认渠道包地址
     */
    val defaultChannelApkUrl : String;

    /**
     * 当前渠道包地址
     */
    val channelApkUrl : String;

    /**
     * 当前渠道包地址MD5，全路径
     */
    val channelApkMd5 : String;

    /**
     * 补丁包地址
     */
    val patchFileUrl : String;

    /**
     * 补丁包MD5,全路径
     */
    val patchFileMd5 : String;

    /**
     * 补丁包基于的apk包md5
     */
    val patchBaseApkMd5 : String;

    /**
     * 补丁包基于的apk版本
     */
    val patchBaseApkVersionCode: Int;

    /**
     * versionCode 是否大于 120
     */
    val isVersionAbove120 : Boolean get() = 120 < versionCode;

    /**
     * Each field is filled once through an opt* read; the keys "force" and "notify" become isForce
     * and isNotify. isVersionAbove120 is computed on each access, so a versionCode of 120 gives
     * false and 121 gives true.
     */
    init {
        versionName = jsonData.optString("versionName");
        versionCode = jsonData.optInt("versionCode");
        isForce = jsonData.optBoolean("force");
        isNotify = jsonData.optBoolean("notify");
        releaseNote = jsonData.optString("releaseNote");
        defaultChannelApkUrl = jsonData.optString("defaultChannelApkUrl");

        channelApkUrl = jsonData.optString("channelApkUrl");
        channelApkMd5 = jsonData.optString("channelApkMd5");

        patchFileUrl = jsonData.optString("patchFileUrl");
        patchFileMd5 = jsonData.optString("patchFileMd5");
        patchBaseApkMd5 = jsonData.optString("patchBaseApkMd5");
        patchBaseApkVersionCode = jsonData.optInt("patchBaseApkVersionCode");
    }
}
