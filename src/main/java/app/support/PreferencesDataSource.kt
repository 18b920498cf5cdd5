/*
 * Typed wrapper over one SharedPreferences instance. Each getter returns the stored value, or the
 * given default when the key is absent. Each setter writes one key through apply(), which updates
 * memory at once and writes to disk asynchronously.
 */
package app.support

import android.content.SharedPreferences

internal class PreferencesDataSource(private val preferences: SharedPreferences) {
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * The default is null, so callers must handle a missing key.
     */
    fun getString(key: String, defaultValue: String? = null): String? {
        return preferences.getString(key, defaultValue)
    }

    fun putString(key: String, data: String) {
        preferences.edit().putString(key, data).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
