/*
 * Boolean backed by SharedPreferences under one key, loaded lazily on the first getValue and
 * cached in value after that.
 */
package app.analytics;

import android.content.SharedPreferences;

import app.core.Preconditions;

public final class PreferenceBoolean {

    public final String key;

    public boolean loaded;

    public final PreferenceHost storage;

    public final boolean defaultValue;

    public boolean value;

    public PreferenceBoolean(PreferenceHost storage, String key, boolean defaultValue) {
        this.storage = storage;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(boolean value) {
        final SharedPreferences.Editor edit = storage.getPreferences().edit();
        edit.putBoolean(key, value);
        // apply saves asynchronously. loaded is not set here, so a first getValue still reads the
        // preference, which apply has already updated in memory.
        edit.apply();
        this.value = value;
    }

    public final boolean getValue() {
        if (!loaded) {
            loaded = true;
            value = storage.getPreferences().getBoolean(key, defaultValue);
        }
        return value;
    }
}
