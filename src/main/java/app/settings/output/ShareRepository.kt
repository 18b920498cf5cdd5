package app.settings.output

import android.content.SharedPreferences

/**
 * App data kept in the preferences file: the custom file sizes the user saved (latest first), the
 * install referrer, and whether the storage options tip is still to be shown.
 */
class ShareRepository(private val preferences: SharedPreferences) {

    fun getSizes(): List<Long> =
        preferences.getString(KEY_FILE_SIZES, "")!!.split(',').mapNotNull { it.toLongOrNull() }

    fun saveFileSize(size: Long) {
        val sizes = (listOf(size) + getSizes()).distinct()
        preferences.edit().putString(KEY_FILE_SIZES, sizes.joinToString(",")).apply()
    }

    fun saveInstallReferrer(referrer: String?) {
        preferences.edit().putString(KEY_INSTALL_REFERRER, referrer).apply()
    }

    fun setInstallReferrerHandled() {
        preferences.edit().putBoolean(KEY_INSTALL_REFERRER_HANDLED, true).apply()
    }

    fun isInstallReferrerHandled(): Boolean = preferences.getBoolean(KEY_INSTALL_REFERRER_HANDLED, false)

    /** True until the storage options tip has been shown once. */
    fun isValid(): Boolean = !preferences.getBoolean(KEY_STORAGE_TIP_SHOWN, false)

    fun release() {
        preferences.edit().putBoolean(KEY_STORAGE_TIP_SHOWN, true).apply()
    }

    private companion object {
        const val KEY_FILE_SIZES = "FILE_SIZES"
        const val KEY_INSTALL_REFERRER = "INSTALL_REFERRER"
        const val KEY_INSTALL_REFERRER_HANDLED = "INSTALL_REFERRER_HANDLED"
        const val KEY_STORAGE_TIP_SHOWN = "STORAGE_TIP_SHOWN"
    }
}
