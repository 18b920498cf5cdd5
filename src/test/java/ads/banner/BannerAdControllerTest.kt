/*
 * Builds the real ad-gating stack and runs BannerAdController against a FrameLayout set as a
 * Robolectric activity's content. The stack is AdConditions over premium state, remote
 * preferences, a session counter, last-shown times and the consent tracker. The controller's load
 * keeps running while the banner can change. So the tests poll the container with pump, giving it
 * the child they expect, instead of waiting for completion. Only settle waits for a Completable to
 * finish.
 */
package ads.banner

import testing.NoAnalytics
import adslot.AdSlot
import ads.banner2.BannerAdType
import android.app.Activity
import com.quarerex.R
import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import app.analytics.AdAnalytics
import app.billing.PremiumManager
import app.logging.SessionCounter
import app.prefs.OptionalPreference
import app.remoteconfig.PreferencesRepository
import app.resources.AdUnitIds
import app.resources2.BannerView
import app.rx.state.with
import billing2.BillingRepository
import com.google.android.gms.ads.AdView
import com.quarerex.ads.config.AdConditions
import com.quarerex.ads.consent.AdConsentTracker
import consent.ConsentAdapter
import io.reactivex.rxjava3.observers.TestObserver
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import testing.pump

/**
 * The banner slot's gates: a user who is not premium and has given consent gets an ad view in the
 * container; once consent is withdrawn the slot shows an offline banner instead, and with the only
 * offline banner turned off the slot stays empty and the load ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerAdControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A single prefs file backs the session count, the intro flag and the three last-shown times,
     * starting at 0, false and 0.
     */
    private val prefs = app.getSharedPreferences("banner_ad", Context.MODE_PRIVATE)
    private val tracker = AdConsentTracker(app, emptyList<ConsentAdapter>())
    private val premiumManager = PremiumManager(BillingRepository(app) { })
    /**
     * The tracker passed last is the same one the tests drive, so consent changes reach these
     * conditions.
     */
    private val conditions = AdConditions(
        premiumManager,
        PreferencesRepository(app, Json),
        SessionCounter(OptionalPreference.createInt(prefs, "sessions").with { 0 }),
        OptionalPreference.createBoolean(prefs, "intro").with { false },
        OptionalPreference.createLong(prefs, "appOpen").with { 0L },
        OptionalPreference.createLong(prefs, "interstitial").with { 0L },
        OptionalPreference.createLong(prefs, "rewarded").with { 0L },
        tracker,
    )
    private val analytics = AdAnalytics(NoAnalytics)

    /**
     * Repeats a one-millisecond await through pump, then requires the observer to have completed.
     */
    private fun TestObserver<Void>.settle() = pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()

    @Test
    fun aConsentingFreeUserGetsAnAdAndOtherwiseTheOfflineBanner() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // Consent is gathered before the controller is built, so its first load already sees a
        // consenting user.
        tracker.requestConsentInfoUpdate(activity).test().settle()
        tracker.loadAndShowConsentForm(activity).test().settle()

        val controller = BannerAdController(container, conditions, AdUnitIds(), analytics, premiumManager)
        val run = controller.loadBanner(AdSlot.FILE_LIST, BannerAdType.AdaptiveBannerType.AnchoredAdaptiveBannerType).test()
        // run has not ended, so the container is polled until its only child is the AdView.
        run.pump { container.childCount == 1 && container.getChildAt(0) is AdView }
        assertTrue(container.childCount == 1 && container.getChildAt(0) is AdView)

        // Resetting consent on the shared tracker while run is live must swap the AdView for a
        // BannerView.
        tracker.resetConsent().test().settle()
        run.pump { container.childCount == 1 && container.getChildAt(0) is BannerView }
        assertTrue(container.childCount == 1 && container.getChildAt(0) is BannerView)
        // The load is still running and is disposed by hand.
        run.dispose()
    }

    @Test
    fun whenTheOnlyOfflineBannerIsTurnedOffTheSlotStaysEmptyAndTheLoadEnds() {
        // Lists this app's own id as a disabled offline ad package, which turns off the offline
        // banner. The finally block clears the property so other tests see it unset.
        System.setProperty("remoteconfig.disabled_offline_ad_package_names", app.getString(R.string.app_id_pub))
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val container = FrameLayout(activity)
            activity.setContentView(container)

            val run = BannerAdController(container, conditions, AdUnitIds(), analytics, premiumManager)
                .loadBanner(AdSlot.FILE_LIST, BannerAdType.AdaptiveBannerType.AnchoredAdaptiveBannerType).test()
            // Without consent in this test and with the offline banner off, the load must complete
            // on its own and add nothing.
            run.settle()
            assertEquals(0, container.childCount)
        } finally {
            System.clearProperty("remoteconfig.disabled_offline_ad_package_names")
        }
    }
}
