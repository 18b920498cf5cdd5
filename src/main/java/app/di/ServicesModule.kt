/*
 * Registers consent, advertising, analytics, banner, dialog and referrer helpers with Koin.
 * AdConsentTracker gets a fixed list of six mediation adapters to pass consent on to.
 * AdConditions, AutoShowManager and BannerAdManager read stored values picked by PreferenceKeys
 * qualifiers, so those keys must be bound in a loaded module. FirebaseAnalytics.getInstance
 * returns one instance per process, so the analytics logger and the lifecycle tracker report
 * through the same Firebase object.
 */
package app.di

import ads.placement.AdUnitProvider
import analytics.AnalyticsEvents
import app.ads.AppOpenAdLoader
import app.ads.SplashAdController
import app.analytics.AdAnalytics
import app.analytics.AnalyticsSender
import app.analytics.AppEventLogger
import app.promo.AutoShowManager
import app.referrer.InstallReferrerManager
import app.referrer2.ConfigProvider
import app.rate.ImageFileHandler
import app.ui.dialog.DialogHelper
import app.viewmodel.FeedbackViewModel
import app.analytics2.FirebaseAnalyticsTracker
import app.analytics2.LifecycleCallback
import app.analytics4.AnalyticsService
import app.analytics4.DualAnalyticsLogger
import app.interstitial.InterstitialAdManager
import app.interstitial.InterstitialLifecycleHandler
import com.facebook.appevents.AppEventsLogger
import app.consent.mediation.AdColonyConsentAdapter
import app.consent.mediation.InMobiConsentAdapter
import app.consent.mediation.MBridgeConsentAdapter
import app.consent.mediation.PangleConsentAdapter
import app.consent.mediation.UnityConsentAdapter
import app.consent.mediation.VungleConsentAdapter
import app.resources.AdUnitIds
import app.splash.analytics.SplashLoadReporter
import com.google.firebase.analytics.FirebaseAnalytics
import com.quarerex.ads.config.AdConditions
import com.quarerex.ads.consent.AdConsentTracker
import compress.analytics.AnalyticsClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Consent, ads and analytics: the consent tracker hands the consent to every mediation SDK's
 * adapter; the ad conditions read the display times stored under their keys.
 */
val servicesModule = module {
    single {
        // Four adapters are named without a constructor call, so they are object singletons.
        // MBridge and Unity are constructed here with the context, once, since this entry is a
        // single.
        AdConsentTracker(
            androidContext(),
            listOf(
                AdColonyConsentAdapter,
                InMobiConsentAdapter,
                MBridgeConsentAdapter(androidContext()),
                PangleConsentAdapter,
                UnityConsentAdapter(androidContext()),
                VungleConsentAdapter
            )
        )
    }
    // Reachable only as AdUnitProvider.
    single<AdUnitProvider> { AdUnitIds() }
    single {
        // The plain get() calls are matched by type, in argument order. Each named key picks one
        // stored value, so swapping two keys whose values share a type would still compile but
        // feed the wrong time into a parameter.
        AdConditions(
            get(),
            get(),
            get(),
            get(named(PreferenceKeys.INTRO_SHOWN)),
            get(named(PreferenceKeys.LAST_OPEN_AD_AD_SHOW_TIME)),
            get(named(PreferenceKeys.LAST_INTERSTITIAL_AD_SHOW_TIME)),
            get(named(PreferenceKeys.LAST_REWARDED_AD_SHOW_TIME)),
            get()
        )
    }
    single { AppOpenAdLoader(androidContext(), get(), get(), get()) }
    single { SplashAdController(get(), get(), get()) }
    single { InterstitialAdManager(androidContext(), get(), get(), get(), get()) }
    factory { SplashLoadReporter(get()) }
    single<AnalyticsService> {
        // A single, so one Firebase logger and one Facebook AppEventsLogger serve every event for
        // the process.
        DualAnalyticsLogger(FirebaseAnalytics.getInstance(androidContext()), AppEventsLogger.newLogger(androidContext()))
    }
    single { AdAnalytics(get()) }
    factory { AnalyticsEvents(get()) }
    factory { FeedbackViewModel(get()) }
    // Given its full name because the imported DialogHelper from app.ui.dialog, registered further
    // down, is a different class.
    factory { app.dialogs.DialogHelper() }
    factory { analytics.delete.DeleteAnalytics(get(), get()) }
    factory { app.camera.CameraImageUris(androidContext(), get()) }
    // Bound as ImageSharer and built fresh each time. It reads the same share-text keys as the
    // compressor's ShareController.
    factory<app.share.ImageSharer> {
        app.share.ImageShareHelper(
            androidContext(),
            get(),
            get(named(PreferenceKeys.SHARE_TEXT)),
            get(named(PreferenceKeys.CUSTOM_SHARE_TEXT))
        )
    }
    single { app.banner.BannerAdSource(get()) }
    // The three banner keys keep separate stored values for shown, hidden and the shown count.
    single {
        app.banner.BannerAdManager(
            get(),
            get(),
            get(named(PreferenceKeys.KOALA_BANNER_SHOWN)),
            get(named(PreferenceKeys.KOALA_BANNER_HIDDEN)),
            get(named(PreferenceKeys.KOALA_BANNER_SHOWN_COUNT))
        )
    }
    factory { AnalyticsSender(get()) }
    single { AnalyticsClient(get(), get()) }
    // Exposed only as LifecycleCallback.
    single<LifecycleCallback> { FirebaseAnalyticsTracker(androidContext(), FirebaseAnalytics.getInstance(androidContext())) }
    factory { AppEventLogger(get()) }
    factory { analytics2.AttachEventTracker(get()) }
    factory { app.analytics3.AnalyticsTracker(get()) }
    // PreferencesStore is built inline rather than taken from Koin. Because this entry is a
    // single, exactly one store is made for AutoShowManager.
    single { AutoShowManager(get(), get(), app.logging.PreferencesStore(androidContext()), get(), get(named(PreferenceKeys.USER_STATS_LAST_AUTO_SHOW_TIME))) }
    factory { app.analytics.userstats.UserStatsAnalytics(get()) }
    factory { events.UriEventLogger(get(), get()) }
    factory { ImageFileHandler(androidContext(), get(), get()) }
    factory { DialogHelper(get()) }
    factory { ConfigProvider(get()) }
    factory { InstallReferrerManager(androidContext(), get(), get()) }
    // A single, unlike most of the analytics and dialog helpers around it, so its state is shared
    // by everyone who asks for it.
    single { InterstitialLifecycleHandler(get(), get(), get()) }
    factory { app.premium.analytics.PremiumUpgradeLogger(get()) }
    factory { app.limit.LimitDialogAnalytics(get()) }
    single { app.rewarded.RewardedAdManager(androidContext(), get(), get(), get()) }
}
