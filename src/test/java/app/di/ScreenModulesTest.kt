package app.di

import analytics.AnalyticsEvents
import android.app.Application
import android.os.Bundle
import app.analytics4.AnalyticsService
import app.resolution.ResolutionPresenter
import app.settings.output.ImageCompressor
import app.settings.output.ShareRepository
import app.sizelist.CompressFileListViewModel
import app.smaller.SmallerListController
import app.support.ProgressDialogs
import app.viewmodel.FeedbackViewModel
import org.junit.After
import org.junit.Assert.assertEquals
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
 * What the compress-mode settings screens and the feedback screen inject resolves from the app's
 * modules; the sizes one repository saves are read by the next one the container hands out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenModulesTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /** Analytics that go nowhere (the real service needs Firebase). */
    private val analytics = module {
        single<AnalyticsService> {
            object : AnalyticsService {
                override fun logFirebaseEvent(eventName: String, bundle: Bundle?) {}
                override fun logFacebookEvent(eventName: String, bundle: Bundle?) {}
                override fun logNumberedEvent(eventNamePrefix: String, i: Int, bundle: Bundle?) {}
                override fun setUserProperty(propertyName: String, propertyValue: String) {}
            }
        }
    }

    @Test
    fun theSettingsScreensObjectsResolve() {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(getAppModule(), koinModule, dataModule, featureModule, servicesModule, utilsModule, analytics)
        }.koin
        koin.get<CompressFileListViewModel>()
        koin.get<ResolutionPresenter>()
        koin.get<SmallerListController>()
        koin.get<AnalyticsEvents>()
        koin.get<FeedbackViewModel>()
        koin.get<ProgressDialogs>()
        koin.get<ImageCompressor>()

        koin.get<ShareRepository>().saveFileSize(300 * 1024L)
        assertEquals(listOf(300 * 1024L), koin.get<ShareRepository>().getSizes())
    }
}
