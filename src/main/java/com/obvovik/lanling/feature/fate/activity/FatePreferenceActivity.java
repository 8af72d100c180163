package com.obvovik.lanling.feature.fate.activity;

import android.os.Bundle;

import com.normevo.aiyu.R;
import com.obvovik.lanling.event.fate.MainFatePreferenceUpdateEvent;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.storage.MmkvStorageKt;
import unnamed.FatePreferenceClickListener;

/**
 * Whom the fate tab recommends: everyone ("all") or only users who passed the real-person check ("verified"). The
 * choice is kept in the user's own store and sent with the tab's list request; choosing tells the tab to reload.
 */
public class FatePreferenceActivity extends BaseActivity {

    private static final String KEY_FATE_PREFERENCE = "key_fate_preference";

    @Override
    protected void onCreateSafelyAfterAppFinishInit(Bundle savedInstanceState) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState);
        setLightStatusBar();
        setContentView(R.layout.activity_fate_preference);
        initToolbar();
        setTitle(R.string.fate_preference_title);
        findViewById(R.id.fate_preference_all).setOnClickListener(new FatePreferenceClickListener(0, this));
        findViewById(R.id.fate_preference_verified).setOnClickListener(new FatePreferenceClickListener(1, this));
        showPreference(preference());
    }

    /** The signed-in user's choice, "all" when none was made. */
    public static String preference() {
        MMKV storage = MmkvStorageKt.userStorage();
        return storage == null ? "all" : storage.getString(KEY_FATE_PREFERENCE, "all");
    }

    /** Keeps the choice, marks it, tells the fate tab and closes the screen. */
    public static void selectPreference(FatePreferenceActivity activity, String preference) {
        MMKV storage = MmkvStorageKt.userStorage();
        if (storage != null) {
            storage.putString(KEY_FATE_PREFERENCE, preference);
        }
        activity.showPreference(preference);
        new MainFatePreferenceUpdateEvent().post();
        activity.finish();
    }

    private void showPreference(String preference) {
        findViewById(R.id.fate_preference_all).setSelected("all".equals(preference));
        findViewById(R.id.fate_preference_verified).setSelected("verified".equals(preference));
    }
}
