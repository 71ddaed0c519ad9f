/*
 * Wraps the app's default SharedPreferences with typed getters and setters keyed by strings, plus
 * named accessors for the times_open, limit_open and sort keys. Each method first rejects a null
 * or empty key: setters then do nothing and getters return a fallback (null, false, 0 or the given
 * default). Writes use apply, so a new value can be read at once while the disk write finishes in
 * the background.
 */
package com.dorlavia.truyenngontinh.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferencesHelper {
    private final SharedPreferences preferences;

    @Inject
    PreferencesHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public long getTimesOpen() {
        return getLong("times_open");
    }

    public void setTimesOpen(long times) {
        setLong("times_open", times);
    }

    public void setLimitOpen(long limit) {
        setLong("limit_open", limit);
    }

    /**
     * Returns defaultLong until setLimitOpen has stored a value.
     */
    public long getLimitOpen(Long defaultLong) {
        return getLongOrDefault("limit_open", defaultLong);
    }

    /**
     * sortValue is only the default; a stored sort value takes precedence.
     */
    public String getSort(String sortValue) {
        return getStringOrDefault("sort", sortValue);
    }

    public void setSort(String sortValue) {
        setString("sort", sortValue);
    }

    public void setString(String key, String value) {
        if (TextUtils.isEmpty(key))
            return;

        SharedPreferences.Editor editor = preferences.edit();
        // A null or empty value deletes the key instead of storing it. After that, getString
        // returns null and getSort returns its default.
        if (TextUtils.isEmpty(value))
            editor.remove(key);
        else
            editor.putString(key, value);

        editor.apply();
    }

    public String getString(String key) {
        if (TextUtils.isEmpty(key))
            return null;

        return preferences.getString(key, null);
    }

    /**
     * An empty key gives null, not the default.
     */
    private String getStringOrDefault(String key, String defaultString) {
        if (TextUtils.isEmpty(key))
            return null;

        return preferences.getString(key, defaultString);
    }

    public void setBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key))
            return;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * An empty key returns false even when defaultValue is true.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key))
            return false;

        return preferences.getBoolean(key, defaultValue);
    }

    private void setLong(String key, long value) {
        if (TextUtils.isEmpty(key))
            return;

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private long getLong(String key) {
        if (TextUtils.isEmpty(key))
            return 0;

        // Gives 0 when the key was never set, so an unset times_open reads as 0.
        return preferences.getLong(key, 0);
    }

    private long getLongOrDefault(String key, Long defaultLong) {
        if (TextUtils.isEmpty(key))
            return defaultLong;

        return preferences.getLong(key, defaultLong);
    }

    public void setInt(String key, int value) {
        if (TextUtils.isEmpty(key))
            return;

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        if (TextUtils.isEmpty(key))
            return 0;

        return preferences.getInt(key, 0);
    }
}
