/*
 * Opens the premium screen the way the drawer's Upgrade item does, then reads its list rows and
 * any dialog as text. The remote config product list is set as a system property before Koin
 * starts. The products the store sells come from a second property, which a test sets before
 * calling premiumFromTheDrawer; when it is not set, nothing is on sale. The first three list rows
 * describe premium features and the remaining rows are products, which is why the tests take three
 * rows and drop three.
 */
package com.quarerex.infrastructure.premium

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.billing.PremiumManager
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.FacebookSdk
import com.quarerex.R
import com.quarerex.infrastructure.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import premium.screen.PremiumSource
import testing.idleUntil
import testing.startAppKoin
import testing.texts

/**
 * The premium screen as a new user reaches it from the drawer's Upgrade: what premium adds, the
 * products that remote config lists and the store sells, a purchase the store answers cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        // Both properties belong to the whole JVM and would otherwise carry over into the next
        // test.
        System.clearProperty("remoteconfig.sku_data")
        System.clearProperty("billing.products")
    }

    /** The premium screen that the drawer's Upgrade of MainActivity opens, once its list has settled. */
    private fun premiumFromTheDrawer(): ActivityController<PremiumActivity> {
        // Two configured products: forever as an in-app product, and year as a subscription that
        // starts selected.
        System.setProperty("remoteconfig.sku_data", """{"inAppSkus":[{"sku":"forever"}],"subSkus":[{"sku":"year","isSelected":true}]}""")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        startAppKoin(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Calls the menu handler directly instead of clicking the drawer; the premium screen is
        // only recorded as a started intent, not run.
        main.onNavigationItemSelected(main.binding.navigationView.menu.findItem(R.id.nav_upgrade))
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        // PremiumActivity is built from MainActivity's recorded intent, so it receives whatever
        // the drawer put there; the MENU source asserted below comes back through it.
        val premium = Robolectric.buildActivity(PremiumActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // More than three rows means at least one product is shown; when nothing is on sale a
        // dialog appears instead, so either condition ends the wait.
        idleUntil { premium.get().list().size > 3 || ShadowDialog.getLatestDialog() != null }
        return premium
    }

    /**
     * Each row becomes the texts it shows, in list order.
     */
    private fun PremiumActivity.list() = findViewById<RecyclerView>(R.id.list).children.map { it.texts() }.toList()

    private fun dialogTexts() = (ShadowDialog.getLatestDialog() as MaterialDialog).window!!.decorView.texts()

    @Test
    fun theUpgradeShowsWhatPremiumAddsAndTheProductsOnSaleAndACancelledPurchaseLeavesTheUserFree() {
        // The store sells three products, but "other" is missing from the remote config, and only
        // two product rows are expected below.
        System.setProperty("billing.products", "year:subs:29.99:USD:P1Y,forever:inapp:59.99:USD,other:inapp:1.00:USD")
        val premium = premiumFromTheDrawer()
        val rows = premium.get().list()
        assertEquals(
            listOf("Select more photos at once", "Select a whole album", "Preview more photos"),
            rows.take(3).map { it.first() }
        )
        // Blank texts are dropped and the first two are kept, the name and the price; forever
        // comes before year.
        assertEquals(listOf(listOf("Forever", "$59.99"), listOf("1 Year", "$29.99")), rows.drop(3).map { it.filter { t -> t.isNotEmpty() }.take(2) })

        // The last row is the year subscription. The store answers the purchase as cancelled, so a
        // dialog says so and the user stays free.
        premium.get().findViewById<RecyclerView>(R.id.list).children.last().performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(dialogTexts().toString(), "The purchase was cancelled." in dialogTexts())
        assertFalse(GlobalContext.get().get<PremiumManager>().isPremium)

        premium.get().findViewById<View>(R.id.close_button).performClick()
        val shadow = shadowOf(premium.get())
        assertTrue(premium.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        // Closing the screen gives RESULT_CANCELED, yet the result intent still carries the MENU
        // source.
        assertEquals(PremiumSource.MENU, PremiumContract.parseResult(shadow.resultCode, shadow.resultIntent).source)
    }

    @Test
    fun withNoProductOnSaleTheScreenSaysThatNothingCanBeBought() {
        val premium = premiumFromTheDrawer()
        // With no store products set, only the three feature rows remain.
        assertEquals(3, premium.get().list().size)
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.startsWith("No products can be bought now.") })
    }
}
