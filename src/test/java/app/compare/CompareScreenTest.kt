/*
 * Builds a CompareViewModel from the app's Koin modules over a MediaFolder of generated photos.
 * setComparisonData followed by rebuildIfReady gives one adapter page per result. The title stream
 * follows the output filename of the selected page. A result flagged inputUriLost gets the
 * lost-original text as its left title. Koin is stopped and the folder deleted after each test, so
 * the next start begins fresh.
 */
package app.compare

import android.Manifest
import android.app.Application
import android.net.Uri
import com.quarerex.R
import model.TempResultModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.MediaFolder
import java.io.File
import testing.startAppKoin

/** The compare screen's pages built from stored results and the photos they name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompareScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created here rather than through a rule, which is why tearDown deletes it by hand.
     */
    private val folder = TemporaryFolder().apply { create() }

    @After
    fun tearDown() {
        stopKoin()
        folder.delete()
    }

    @Test
    fun thePagesFollowTheResultsAndTheTitleTheShownPageAndALostOriginalIsSaid() {
        val media = MediaFolder(app, folder.root)
        media.photo("a.jpg", 40, 30)
        media.photo("out/a_small.jpg", 20, 15)
        media.photo("out/b_small.jpg", 20, 15)
        // Granted so that readWhenPermitted reads the photos in the folder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val (a, aOut, bOut) = media.reader.readWhenPermitted().blockingGet()
            .map { it.copy(filename = File(it.mediaStoreModel!!.path!!).name) }.sortedBy { it.filename }
        val viewModel = startAppKoin(app).get<CompareViewModel>()
        val first = TempResultModel(inputUri = a.uri, outputUri = aOut.uri, startTime = 0, endTime = 1,
            inputSize = a.size, outputSize = aOut.size, inputWidth = 40, inputHeight = 30)
        // A media id that the folder never created, marked lost, with b_small as its output.
        val lost = first.copy(inputUri = Uri.parse("content://media/external/images/media/99"), outputUri = bOut.uri, inputUriLost = true)
        // Subscribed before the rebuild, so it records the first page's title as well as the one
        // chosen next.
        val titles = viewModel.titleSubject.test()

        viewModel.setComparisonData(first, listOf(first, lost), listOf(a, aOut, bOut))
        viewModel.rebuildIfReady()
        assertEquals(2, viewModel.adapter.size)
        viewModel.selectPosition(1)

        // One title comes from the rebuild (page 0) and the second from selectPosition(1).
        titles.assertValues("a_small.jpg", "b_small.jpg")
        assertEquals(listOf(null, app.getString(R.string.original_image_file_lost)), viewModel.adapter.map { it.leftTitle })
    }
}
