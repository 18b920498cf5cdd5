/*
 * Starts Koin with appModules(), and in two tests with a module that replaces AnalyticsService by
 * a recorder. The first test resolves the start path's types and uses assertSame and assertNotSame
 * to tell single definitions from ones made anew on each get. The second drives SplashViewModel
 * and AdConsentTracker through consent and then fetches an interstitial. The third moves
 * TipsListViewModel through its tips. tearDown stops Koin so that each test's startKoin succeeds.
 */
package start

import testing.appModules
import android.app.Application
import app.billing.PremiumManager
import app.support.SessionStore
import app.tutorials.TutorialsViewModel
import app.rewarded.RewardRegistry
import app.support.AppContextWrapper
import ads.placement.AdUnitProvider
import android.os.Bundle
import app.analytics4.AnalyticsService
import app.remoteconfig.PreferencesRepository
import app.tips.TipsListViewModel
import app.interstitial.InterstitialAdManager
import ads.InterstitialAdWrapper
import billing.ClipboardWriter
import android.app.Activity
import app.splash.SplashViewModel
import org.robolectric.Robolectric
import testing.pump
import java.util.concurrent.TimeUnit
import com.quarerex.R
import com.quarerex.ads.consent.AdConsentTracker
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The modules PhotoPumaApp loads: what the start path injects and is in the build resolves, the
 * stateful services once per process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartModulesTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theStartPathsServicesResolve() {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules())
        }.koin

        // assertSame on two gets passes only if the definition gives one instance per Koin
        // context.
        assertSame(koin.get<AdConsentTracker>(), koin.get<AdConsentTracker>())
        assertSame(koin.get<PremiumManager>(), koin.get<PremiumManager>())
        assertSame(koin.get<RewardRegistry>(), koin.get<RewardRegistry>())
        assertSame(koin.get<Json>(), koin.get<Json>())
        // These are only resolved: a missing or failing definition throws here and fails the test.
        koin.get<AdUnitProvider>()
        koin.get<SessionStore>()
        koin.get<TutorialsViewModel>()
        // Two gets give different objects, so AppContextWrapper is made anew on each get.
        assertNotSame(koin.get<AppContextWrapper>(), koin.get<AppContextWrapper>())
        assertSame(koin.get<PreferencesRepository>(), koin.get<PreferencesRepository>())
    }

    /**
     * Filled only by logFirebaseEvent; the other methods drop their events.
     */
    private val events = mutableListOf<String>()
    private val analytics = object : AnalyticsService {
        override fun logFirebaseEvent(eventName: String, bundle: Bundle?) { events += eventName }
        override fun logFacebookEvent(eventName: String, bundle: Bundle?) {}
        override fun logNumberedEvent(eventNamePrefix: String, i: Int, bundle: Bundle?) {}
        override fun setUserProperty(propertyName: String, propertyValue: String) {}
    }

    /** A recording analytics service over the real one. */
    private val states = module {
        // Listed after appModules() in the tests, so this AnalyticsService is the one resolved and
        // its Firebase events land in events.
        single<AnalyticsService> { analytics }
    }

    @Test
    fun theSplashRoutesByConsentAfterTheInfoUpdate() {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules() + states)
        }.koin
        // Only an Activity instance is needed, so no lifecycle method is run on it.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val splash = koin.get<SplashViewModel>()
        assertSame(koin.get<InterstitialAdManager>(), koin.get<InterstitialAdManager>())
        assertSame(koin.get<ClipboardWriter>(), koin.get<ClipboardWriter>())

        // Each stream is awaited through pump in 1 ms steps until it ends.
        splash.requestConsent(activity).test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        // After the consent request alone ads may not be requested yet.
        splash.canRequestAds().test().pump { await(1, TimeUnit.MILLISECONDS) }.assertValue(false)
        // On a fresh start the intro has not been shown.
        splash.observeIntroShown().test().pump { await(1, TimeUnit.MILLISECONDS) }.assertValue(false)

        koin.get<AdConsentTracker>().loadAndShowConsentForm(activity).test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        // Once the consent form has completed, the same query gives true.
        splash.canRequestAds().test().pump { await(1, TimeUnit.MILLISECONDS) }.assertValue(true)

        val firstInterstitial = koin.get<InterstitialAdManager>().fetchAd().test().pump { await(1, TimeUnit.MILLISECONDS) }.values().single()
        // The fetched ad must be a wrapper whose ad uses the provider's first interstitial unit
        // id.
        assertEquals(koin.get<AdUnitProvider>().firstInterstitialAdUnitId, (firstInterstitial as InterstitialAdWrapper).ad.adUnitId)
    }

    @Test
    fun theIntroPagerModelHoldsTheTipsAndReportsThemShown() {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules() + states)
        }.koin

        val tips = koin.get<TipsListViewModel>()

        assertEquals(6, tips.items.size)
        assertEquals(R.string.tip_default_header, tips.headerText.get())
        // Tip 4 switches the header to the secondary text, and tip 6 keeps it.
        tips.showTip(4)
        assertEquals(R.string.tip_secondary_header, tips.headerText.get())
        tips.showTip(6)
        assertEquals(R.string.tip_secondary_header, tips.headerText.get())
        // The title of page 0 is the first item's title, here "Compress".
        assertEquals("Compress", tips.itemBinder.getPageTitle(0, tips.items[0]))
        // Filtering on the name keeps duplicates, so exactly one entry means tips_shown was logged
        // once, not once per showTip.
        assertEquals(listOf("tips_shown"), events.filter { it == "tips_shown" })
    }
}
