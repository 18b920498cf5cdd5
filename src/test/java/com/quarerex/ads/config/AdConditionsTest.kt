/*
 * Builds AdConditions over the private preferences "ad_conditions". They hold a session counter,
 * an intro-shown flag and the last display times of app-open, interstitial and rewarded ads, next
 * to a consent tracker with no adapters. Each verify call returns a Completable that passes() and
 * fails() subscribe to, expecting completion or an AdRequirementsNotMetException. Display times
 * are written through updateDisplayTime on each ad kind and read by the interstitial checks, so
 * each step's outcome depends on every time set before it in the same test. The last test shows an
 * app-open ad through AppOpenAdLoader, which records its display time and logs one analytics
 * event.
 */
package com.quarerex.ads.config

import ads.AppOpenAdWrapper
import adslot.AdSlot
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.ads.AppOpenAdLoader
import app.analytics.AdAnalytics
import app.analytics4.AnalyticsService
import app.billing.PremiumManager
import app.logging.SessionCounter
import app.prefs.OptionalPreference
import app.remoteconfig.PreferencesRepository
import app.resources.AdUnitIds
import app.rx.state.with
import billing2.BillingRepository
import com.quarerex.ads.consent.AdConsentTracker
import com.quarerex.ads.exception.PumaAdException
import consent.ConsentAdapter
import io.reactivex.rxjava3.core.Completable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import testing.pump

/**
 * AdConditions over its real preferences and remote config defaults (app-open to interstitial 60 s,
 * between fullscreen ads 90 s, load lead 10 s): the spacing of interstitials after each kind of ad,
 * the compress slot's rule, the app-open intro fallback, and the consent gate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConditionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("ad_conditions", Context.MODE_PRIVATE)
    private val sessions = SessionCounter(OptionalPreference.createInt(prefs, "sessions").with { 0 })
    private val introShown = OptionalPreference.createBoolean(prefs, "intro").with { false }
    private val tracker = AdConsentTracker(app, emptyList<ConsentAdapter>())
    private val conditions = AdConditions(
        PremiumManager(BillingRepository(app) { }),
        PreferencesRepository(app, Json),
        sessions,
        introShown,
        OptionalPreference.createLong(prefs, "appOpen").with { 0L },
        OptionalPreference.createLong(prefs, "interstitial").with { 0L },
        OptionalPreference.createLong(prefs, "rewarded").with { 0L },
        tracker,
    )

    /**
     * fails() differs only in requiring AdRequirementsNotMetException instead of completion.
     */
    private fun Completable.passes() = test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()

    private fun Completable.fails() = test().pump { await(1, TimeUnit.MILLISECONDS) }
        .assertError(PumaAdException.AdRequirementsNotMetException::class.java)

    /**
     * A wall-clock time in ms that many seconds ago; 30 gives now minus 30000.
     */
    private fun secondsAgo(seconds: Long) = System.currentTimeMillis() - seconds * 1000

    @Test
    fun interstitialsKeepTheirDistanceFromTheLastAdShown() {
        val interstitial = conditions.interstitial
        // With every display time still at its starting value, no spacing rule blocks, so load and
        // show both pass.
        interstitial.verifyAdLoad().passes()
        interstitial.verifyAdShow(1, AdSlot.RESULT).passes()

        // 30 s after an app-open ad is inside the 60 s show spacing and before loading opens at 60
        // - 10 = 50 s, so both fail.
        conditions.appOpen.updateDisplayTime(secondsAgo(30))
        interstitial.verifyAdLoad().fails()
        interstitial.verifyAdShow(1, AdSlot.RESULT).fails()

        // At 55 s, loading is allowed from 50 s but showing only from 60 s.
        conditions.appOpen.updateDisplayTime(secondsAgo(55))
        interstitial.verifyAdLoad().passes()
        interstitial.verifyAdShow(1, AdSlot.RESULT).fails()

        conditions.appOpen.updateDisplayTime(secondsAgo(65))
        interstitial.verifyAdShow(1, AdSlot.RESULT).passes()

        // A rewarded ad 61 s ago falls under the 90 s fullscreen spacing, which allows loading
        // from 80 s and showing from 90 s.
        conditions.rewarded.updateDisplayTime(secondsAgo(61))
        interstitial.verifyAdLoad().fails()
        interstitial.verifyAdShow(1, AdSlot.RESULT).fails()

        // The interstitial 85 s ago is now the nearest ad: past 80 s for loading, short of 90 s
        // for showing, while the rewarded ad at 95 s no longer blocks.
        conditions.appOpen.updateDisplayTime(secondsAgo(200))
        conditions.interstitial.updateDisplayTime(secondsAgo(85))
        conditions.rewarded.updateDisplayTime(secondsAgo(95))
        interstitial.verifyAdLoad().passes()
        interstitial.verifyAdShow(1, AdSlot.RESULT).fails()

        // 91 s clears the 90 s spacing.
        conditions.interstitial.updateDisplayTime(secondsAgo(91))
        interstitial.verifyAdShow(1, AdSlot.RESULT).passes()
    }

    @Test
    fun theCompressSlotNeedsACompressionAndALaterSession() {
        val interstitial = conditions.interstitial
        // At the starting session the compress slot fails whether the first argument is 0 or 1;
        // after one reset it still fails, and after a second it passes only with 1.
        interstitial.verifyAdShow(0, AdSlot.MAIN_ClICK_COMPRESS).fails()
        interstitial.verifyAdShow(1, AdSlot.MAIN_ClICK_COMPRESS).fails()
        sessions.reset()
        interstitial.verifyAdShow(1, AdSlot.MAIN_ClICK_COMPRESS).fails()
        sessions.reset()
        interstitial.verifyAdShow(0, AdSlot.MAIN_ClICK_COMPRESS).fails()
        interstitial.verifyAdShow(1, AdSlot.MAIN_ClICK_COMPRESS).passes()
        // SHARE_FROM_FILE_LIST has no such rule and passes even with 0.
        interstitial.verifyAdShow(0, AdSlot.SHARE_FROM_FILE_LIST).passes()
    }

    @Test
    fun theAppOpenAdWaitsForTheIntroWhileTheWelcomeAdIsOff() {
        // The app-open load fails until introShown is set to true, then passes.
        conditions.appOpen.verifyAdLoad().fails()
        introShown.set(true)
        conditions.appOpen.verifyAdLoad().passes()
    }

    @Test
    fun adsNeedConsentAndANonPremiumUser() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Subscribed before consent is gathered, so the observer sees canShowAds change.
        val canShow = conditions.canShowAds.test()
        // Once the consent info request and the consent form have both completed, canShowAds last
        // emits true and checkAdsAvailable completes.
        tracker.requestConsentInfoUpdate(activity).test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        tracker.loadAndShowConsentForm(activity).test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()

        canShow.pump { values().isNotEmpty() }
        assertEquals(true, canShow.values().last())
        conditions.checkAdsAvailable().test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()

        // After consent is reset, checkAdsAvailable fails with MobileAdsNotAvailableException
        // rather than the requirements error.
        tracker.resetConsent().test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        // Waits for a false value, since earlier values in the stream may still be true.
        canShow.pump { values().last() == false }
        assertEquals(false, canShow.values().last())
        conditions.checkAdsAvailable().test().pump { await(1, TimeUnit.MILLISECONDS) }
            .assertError(AdConditions.MobileAdsNotAvailableException::class.java)
        canShow.dispose()
    }

    @Test
    fun anAppOpenAdShownHoldsBackTheNextInterstitial() {
        val events = mutableListOf<String>()
        // Only Firebase event names are recorded; the other service calls do nothing.
        val analytics = AdAnalytics(object : AnalyticsService {
            override fun logFirebaseEvent(eventName: String, bundle: Bundle?) { events += eventName }
            override fun logFacebookEvent(eventName: String, bundle: Bundle?) {}
            override fun logNumberedEvent(eventNamePrefix: String, i: Int, bundle: Bundle?) {}
            override fun setUserProperty(propertyName: String, propertyValue: String) {}
        })
        val loader = AppOpenAdLoader(app, conditions, AdUnitIds(), analytics)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The interstitial passes before the app-open ad is shown.
        conditions.interstitial.verifyAdShow(1, AdSlot.RESULT).passes()

        // fetchAd must emit exactly one value, an AppOpenAdWrapper.
        val ad = loader.fetchAd().test().pump { values().isNotEmpty() }.values().single() as AppOpenAdWrapper
        // showAdInSlot yields a Completable inside another reactive value; flatMapCompletable
        // subscribes to it.
        loader.showAdInSlot(activity, ad, AdSlot.SPLASH).flatMapCompletable { it }.passes()

        // Showing the app-open ad stored a display time of now, inside the 60 s spacing, so the
        // interstitial now fails, and exactly one event, ad_shown, was logged.
        conditions.interstitial.verifyAdShow(1, AdSlot.RESULT).fails()
        assertEquals(listOf("ad_shown"), events)
    }
}
