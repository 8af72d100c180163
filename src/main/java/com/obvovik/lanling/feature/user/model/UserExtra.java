package com.obvovik.lanling.feature.user.model;

import com.tencent.mmkv.MMKV;

import app.storage.MmkvStorageKt;
import in.srain.cube.request.JsonData;

/**
 * What the app knows of the signed-in user beyond the User itself: the profile as the last profile reply carried it,
 * and per-user settings the server keeps (the audio/video match order dispatch switch). One instance; {@link #save()} writes it to the user's own store and a new instance
 * reads it back.
 */
public final class UserExtra {

    public static final UserExtra instance = new UserExtra();

    /** The user's switches. */
    public final Settings settings = new Settings();

    /** The profile part of the last reply that carried one. */
    public JsonData profile = JsonData.newMap();

    private UserExtra() {
        MMKV storage = MmkvStorageKt.userStorage();
        if (storage != null) {
            settings.avMatchOrderDispatch = storage.getBoolean("user_extra_av_match_order_dispatch", false);
            setGenerosityLevel(storage.getInt("user_extra_generosity_level", 0));
        }
    }

    public static UserExtra getInstance() {
        return instance;
    }

    /** Takes the profile from a server reply that carries one ("profile"). */
    public void updateFrom(JsonData data) {
        if (data != null && data.has("profile")) {
            profile = data.optJson("profile");
        }
    }

    /** Writes the settings to the signed-in user's store (nothing when signed out). */
    public void save() {
        MMKV storage = MmkvStorageKt.userStorage();
        if (storage != null) {
            storage.putBoolean("user_extra_av_match_order_dispatch", settings.avMatchOrderDispatch);
            storage.putInt("user_extra_generosity_level", getGenerosityLevel());
        }
    }

    /** The user's switches as the server keeps them. */
    public static final class Settings {
        /** Whether audio/video match orders are dispatched to this user. */
        public boolean avMatchOrderDispatch;

        /** Whether audio/video match pushes are sent to this user. */
        public boolean avMatchPush;
    }

    /** The user's generosity level, as the last profile reply carried it. */
    public int getGenerosityLevel() {
        return profile.optInt("generosityLevel");
    }

    /** Sets the user's generosity level (a level-up push); save() keeps it. */
    public void setGenerosityLevel(int level) {
        profile.put("generosityLevel", level);
    }

    /** The user's charm level, as the last profile reply carried it. */
    public int getCharmLevel() {
        return profile.optInt("charmLevel");
    }
    /** The user's VIP type as last read from the mine page (0 when not a VIP). */
    public int vipType;
    /** The "config" map of the last user config reply (null before one came). */
    public java.util.Map<String, Object> configMap;
    /** The values of {@link #configMap} the app reads. */
    public final Config config = new Config();

    /** Reads the user's config values. */
    public final class Config {
        /** Whether received messages pop up as the in-app bar ("messagePopupEnabled"; on unless the config says no). */
        public boolean getMessagePopupEnabled() {
            Object value = configMap == null ? null : configMap.get("messagePopupEnabled");
            return value == null || Boolean.TRUE.equals(value);
        }
    }
    /** The permission ids of the last user config reply. */
    public java.util.List<Long> permissions;
    /** The user's verification state ("success" when verified), from the user config reply. */
    public String verify;
    /** The user's full (real-name) verification state, from the user config reply. */
    public String fullVerify;
    /** The user's base settings, from the user config reply. */
    public app.user.profile.view.setting.BaseSettingWrapper baseSetting;
    /** The user's VIP info, from the user config reply. */
    public com.obvovik.lanling.feature.vip.model.VipInfo vipInfo;
    /** Whether the user's distance is hidden from others (a VIP privilege), as last set. */
    public boolean hideDistance;
    /** Whether the user's visits are hidden (a VIP privilege), as last set. */
    public boolean hideVisit;
}
