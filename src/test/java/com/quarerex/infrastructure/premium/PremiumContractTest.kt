package com.quarerex.infrastructure.premium

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import premium.screen.PremiumSource

/**
 * Only RESULT_OK counts as premium, and a result without its source reads as UNKNOWN (the screen's
 * own result is tested through MainActivity in PremiumScreenTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumContractTest {
    @Test
    fun onlyResultOkIsPremiumAndAMissingSourceIsUnknown() {
        val ok = PremiumContract.parseResult(Activity.RESULT_OK, null)
        assertTrue(ok.isPremium)
        assertEquals(PremiumSource.UNKNOWN, ok.source)

        val cancelled = PremiumContract.parseResult(Activity.RESULT_CANCELED, Intent())
        assertFalse(cancelled.isPremium)
        assertEquals(PremiumSource.UNKNOWN, cancelled.source)
    }
}
