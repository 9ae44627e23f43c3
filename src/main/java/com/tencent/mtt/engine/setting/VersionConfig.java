package com.tencent.mtt.engine.setting;

import android.content.SharedPreferences;

/**
 * The build version of the downloaded start page, kept in the settings preferences. An empty
 * value makes the start page be fetched again.
 */
public class VersionConfig {
    private static final String KEY_BUILD_VERSION = "key_start_page_build_version";

    private final SharedPreferences prefs;
    public String buildVersion;

    public VersionConfig(SharedPreferences prefs) {
        this.prefs = prefs;
        this.buildVersion = prefs.getString(KEY_BUILD_VERSION, "");
    }

    public void save() {
        prefs.edit().putString(KEY_BUILD_VERSION, buildVersion).commit();
    }
}
