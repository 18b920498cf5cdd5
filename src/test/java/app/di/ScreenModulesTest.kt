package app.di

import analytics.AnalyticsEvents
import android.app.Application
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
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.startAppKoin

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


    @Test
    fun theSettingsScreensObjectsResolve() {
        val koin = startAppKoin(RuntimeEnvironment.getApplication())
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
