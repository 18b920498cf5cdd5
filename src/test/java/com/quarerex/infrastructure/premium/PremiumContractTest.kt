package com.quarerex.infrastructure.premium

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import premium.screen.PremiumScreenInput
import premium.screen.PremiumSource

/**
 * The premium screen hands back where it was opened from, and only RESULT_OK counts as premium: a
 * screen closed without a purchase leaves the user unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumContractTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun closingThePremiumScreenReturnsItsSourceAndNoMembership() {
        val intent = PremiumContract.createIntent(context, PremiumScreenInput(PremiumSource.INTRO, true))
        val controller = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup()

        controller.get().findViewById<android.view.View>(com.quarerex.R.id.close_button).performClick()

        val activity = shadowOf(controller.get())
        assertTrue(controller.get().isFinishing)
        val output = PremiumContract.parseResult(activity.resultCode, activity.resultIntent)
        assertEquals(PremiumSource.INTRO, output.source)
        assertFalse(output.isPremium)
    }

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
