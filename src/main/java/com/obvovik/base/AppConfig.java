package com.obvovik.base;

/**
 * Build-time settings of the app: its environment and the ids and keys of the services it uses.
 * The keys are not known here, so they are blank; none is needed to run the app.
 */
public class AppConfig {

    /** This is a release build ("release" in the log tags). */
    public static String envKey() {
        return "prod";
    }

    public static String appKey() {
        return "";
    }

    public static String shanyanAppId() {
        return "";
    }

    public static String buglyAppId() {
        return "";
    }

    public static String aliyunSlsProjectName() {
        return "aiyu-log";
    }

    public static String aliyunAccessKeyId() {
        return "";
    }

    public static String aliyunAccessKeySecret() {
        return "";
    }

    public static String dataRangerAppId() {
        return "";
    }

    public static String dataRangerReportUrl() {
        return "";
    }

    public static String shumeiOrganization() {
        return "";
    }

    public static String wechatAppId() {
        return "";
    }

    /** The state sent with a WeChat login request and checked on its answer. */
    public static String wechatState() {
        return "aiyu_wechat_login";
    }
}
