/*
 * Runs a compress job end to end through MainScreen and checks, at each stage, the visible
 * fragments, the toolbar mode, the stored results and the notifications. startJob returns the
 * service controller, whose last foreground notification carries the progress. One test sets a
 * system property that raises the job's minimum time, and tearDown clears it and closes the
 * screen.
 */
package app.jobs

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import app.filelist.FileListFragment
import app.intent.CompressViewModel
import app.pick.jobs.ResultListFragment
import app.selection.SelectedUriStore
import app.tempresults.ToolbarMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.quarerex.R
import com.quarerex.compressor.CompressorService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import storage.compress.ImageRepository
import testing.MainScreen
import testing.idleUntil

/** A compress job seen through MainActivity: the job running screen follows the service to the job's end, or cancels it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobRunningFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Key of a system property that a test may set; tearDown clears it so the value does not reach
     * later tests.
     */
    private val minTime = "remoteconfig.compression_min_time_in_seconds"
    /**
     * The wait limit passed to idleUntil for stages that last as long as the job.
     */
    private val job = 20

    @After
    fun tearDown() {
        MainScreen.close()
        System.clearProperty(minTime)
    }

    /**
     * The toolbar mode comes from the activity's CompressViewModel, looked up through Koin.
     */
    private fun MainScreen.state() = activity.getViewModel<CompressViewModel>().state

    /**
     * The stored results, taken from the repository's first emission.
     */
    private fun MainScreen.storedResults() = koin.get<ImageRepository>().loadFirst().blockingGet()

    @Test
    fun theJobRunsOnTheJobScreenToItsEndAndTheTwoResultsWait() = with(MainScreen(app, folder)) {
        val service = startJob()
        // While the job runs, the job screen is the only visible fragment.
        assertEquals(listOf(JobRunningFragment::class.java), visible().map { it.javaClass })
        assertEquals(ToolbarMode.InProgress, state())

        idleUntil(job) { "100%" in texts() }
        // On failure, the message prints the screen's texts.
        assertTrue(texts().toString(), app.getString(R.string.job_status_finalizing) in texts())
        // The foreground notification also reports a progress of 100.
        val posted = shadowOf(service.get()).lastForegroundNotification
        assertEquals(100, posted.extras.getInt(Notification.EXTRA_PROGRESS))
        // Then the result list takes over from the job screen.
        idleUntil(job) { visible().any { it is ResultListFragment } }

        assertEquals(ToolbarMode.PendingResult, state())
        // Two results are stored, one for each photo in the job.
        assertEquals(2, storedResults().size)
        // The completion notification carries the success title; the cancel test checks that the
        // same id is absent.
        val result = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2)
        assertEquals(app.getString(R.string.job_success_title), result.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun cancellingTheRunningJobGoesHomeAndKeepsNoResults() {
        // Each photo then takes five seconds at least, so the job still runs when Cancel is pressed.
        System.setProperty(minTime, "10")
        with(MainScreen(app, folder)) {
            val service = startJob()
            // Some progress has shown, so the job has started but not finished.
            idleUntil { "16%" in texts() }

            // The cancel button opens a confirmation dialog, which the next line accepts.
            visible().single().requireView().findViewById<View>(R.id.cancel_button).performClick()
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
            // The service then gets a start command built with the cancel key, which the test
            // delivers itself through the controller.
            service.withIntent(startedService(CompressorService.CancelKey)).startCommand(0, 2)
            // Cancelling counts as done once the selected-URI store is empty.
            idleUntil { koin.get<SelectedUriStore>().repositoryItems().blockingGet().isEmpty() }

            // Home again, with no toolbar mode, no stored results and no completion notification.
            assertEquals(listOf(FileListFragment::class.java), visible().map { it.javaClass })
            assertEquals(ToolbarMode.None, state())
            assertEquals(emptyList<Any>(), storedResults())
            assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2))
        }
    }
}
