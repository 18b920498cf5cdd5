/*
 * Stores the time of the last share action in preferences under one key and reports how many whole
 * seconds have passed since then.
 */
package app.ads3

import app.support.PreferencesDataSource
import java.util.Date
import java.util.concurrent.TimeUnit

internal class BillingClient(
    private val sharedPreferences: PreferencesDataSource,
) {
    companion object {
        private const val SHARE_PREF = "SHARE_ACTION_TIME"
    }

    private fun Long.toSeconds(): Long =
        TimeUnit.SECONDS.convert(this, TimeUnit.MILLISECONDS)

    fun getSecondsSinceLastShare(): Long {
        val lastTime = getLastShareTime()
        // The millisecond difference from now is truncated to seconds, so 2,500 ms gives 2.
        return Date().time.minus(lastTime).toSeconds()
    }

    private fun getLastShareTime(): Long = sharedPreferences.getLong(SHARE_PREF)

    fun setLastShareTime(time: Long) {
        sharedPreferences.putLong(SHARE_PREF, time)
    }
}
