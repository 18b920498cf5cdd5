/*
 * Checks the share timer in BillingClient, backed by a PreferencesDataSource over a private
 * SharedPreferences file. The client stores a share time in milliseconds and reports whole seconds
 * since then, dropping any fraction.
 */
package app.ads3

import android.app.Application
import android.content.Context
import app.support.PreferencesDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The share-return timer that the interstitial rules read: whole seconds since the stored share time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareTimeTest {
    private val prefs = PreferencesDataSource(
        RuntimeEnvironment.getApplication().getSharedPreferences("share_time_test", Context.MODE_PRIVATE)
    )
    private val client = BillingClient(prefs)

    @Test
    fun secondsSinceLastShareAreTruncatedAndResetToZeroIsFarInThePast() {
        // 2,500 ms ago truncates to 2 s. The half second left over absorbs the time the call
        // itself takes.
        client.setLastShareTime(System.currentTimeMillis() - 2_500)
        assertEquals(2L, client.getSecondsSinceLastShare())

        // 179,400 ms gives 179 s, with 0.4 s of margin before the result would turn into 180.
        client.setLastShareTime(System.currentTimeMillis() - 179_400)
        assertEquals(179L, client.getSecondsSinceLastShare())

        // Zero is the epoch, so the elapsed seconds run far past the 179 seen above.
        client.setLastShareTime(0)
        assertTrue(client.getSecondsSinceLastShare() > 179)
    }
}
