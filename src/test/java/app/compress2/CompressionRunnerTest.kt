/*
 * Runs compress jobs end to end with the app's Koin modules over a MediaFolder of generated
 * photos. runJob selects the one photo through SelectedUriStore and starts CompressorService with
 * a CompressorRequest. It then connects JobProgressViewModel to the service's binder and pumps
 * until the progress stream emits. Results are read back through ImageRepository and ImageDao. A
 * third test stores a result whose output file does not exist and runs TempResultsProcessor over
 * it. Each test gets its own temporary folder and Koin, and Koin is stopped afterwards.
 */
package app.compress2

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import app.compress.CompressorRequest
import app.compression.CompressionSettings
import app.compression.ImageEffect
import app.compressor.CompressProgress
import app.database.query.ImageDao
import app.jobs.JobProgressViewModel
import com.quarerex.compressor.CompressorService
import app.selection.SelectedUriStore
import app.tempresults2.TempResultsProcessor
import com.quarerex.service.result.TempResultsUpdatedException
import model.TempResultModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.compress.ImageRepository
import testing.MediaFolder
import testing.pump
import java.io.File
import java.util.concurrent.TimeUnit
import testing.startAppKoin

/**
 * A compress job run from the app's modules: the service compresses the selected photo, its result lands in
 * the database and the progress panel sees the end; a stored result whose output is gone is rewritten as a
 * failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompressionRunnerTest {
    /**
     * The annotation targets the getter because JUnit looks rules up on public members. The folder
     * is created before each test and removed after it.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private lateinit var media: MediaFolder


    @Before
    fun setUp() {
        media = MediaFolder(app, folder.root)
        // Granted before any read, so readWhenPermitted sees the photos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        koin = startAppKoin(app)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * All stored results, as loaded once from the repository.
     */
    private fun stored() = koin.get<ImageRepository>().loadFirst().blockingGet()

    /** Selects the one photo in the folder and runs the service on the request until the panel sees the end. */
    private fun runJob(settings: CompressionSettings): JobProgressViewModel {
        // single() fails unless exactly one photo exists, so each test puts one photo in the
        // folder before calling this.
        val photo = media.reader.readWhenPermitted().blockingGet().single()
        val store = koin.get<SelectedUriStore>()
        // andThen runs the load first, so the pending photo is added to an already loaded
        // selection.
        store.loadSelected().andThen(store.addPendingItems(listOf(photo))).blockingAwait()
        val request = CompressorRequest(settings, false)
        val start = Intent(app, CompressorService::class.java).putExtra(CompressorService.RequestKey, request)
        // create() runs onCreate only; the job itself starts with onStartCommand below.
        val service = Robolectric.buildService(CompressorService::class.java, start).create().get()
        val panel = koin.get<JobProgressViewModel>()
        // The panel is bound to the service's binder before the job starts, so it follows the job
        // from its beginning.
        panel.getServiceConnection().onServiceConnected(ComponentName(app, CompressorService::class.java), service.onBind(null))
        // Subscribed while the job has not yet started, so the end value is recorded.
        val ended = panel.observeProgress().test()

        service.onStartCommand(start, 0, 1)
        ended.pump { values().isNotEmpty() }

        ended.assertValue(true)
        return panel
    }

    @Test
    fun theServiceCompressesTheSelectedPhotoSavesItsResultAndThePanelSeesTheEnd() {
        media.photo("Camera/a.jpg", 400, 300)
        val photo = media.reader.readWhenPermitted().blockingGet().single()
        val panel = runJob(CompressionSettings.Percentage(50, 90, false))
        // 100 is the progress value shown once the job has finished.
        assertEquals(100, panel.getProgressValue().get())
        val result = stored().single()
        assertEquals(photo.uri, result.inputUri)
        assertFalse(result.isFailure)
        assertNotNull(result.outputUri)
        assertEquals(1, koin.get<ImageDao>().getTotalImages().test().pump { values().isNotEmpty() }.values().single())
    }

    @Test
    fun aResolutionGivenWideIsTurnedForATallPhoto() {
        media.photo("Camera/p.jpg", 300, 400)
        // The target is given wide (200 x 150) while the photo is tall (300 x 400), so the output
        // comes out as 150 x 200.
        runJob(CompressionSettings.Resolution(200, 150, ImageEffect.Flag, 90, false))

        // inJustDecodeBounds reads only the dimensions into outWidth and outHeight, without
        // decoding pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        app.contentResolver.openInputStream(stored().single().outputUri!!).use { BitmapFactory.decodeStream(it, null, bounds) }
        assertEquals(150 to 200, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun aStoredResultWhoseOutputIsGoneIsRewrittenAsAFailureAndTheCheckEndsAsUpdated() {
        media.photo("Camera/a.jpg", 40, 30)
        val photo = media.reader.readWhenPermitted().blockingGet().single()
        val repository = koin.get<ImageRepository>()
        // gone.jpg is never written, so this stored result points at a missing output.
        repository.saveList(listOf(TempResultModel(inputUri = photo.uri, outputUri = Uri.fromFile(File(folder.root, "gone.jpg")),
            startTime = 0, endTime = 1, inputSize = photo.size, outputSize = 5, inputWidth = 40, inputHeight = 30))).blockingAwait()

        // The check rewrites the result and then ends with TempResultsUpdatedException. awaitDone
        // caps the wait at five seconds.
        TempResultsProcessor(repository, koin.get()).transform(stored()).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError(TempResultsUpdatedException::class.java)

        val rewritten = stored().single()
        assertTrue(rewritten.isFailure)
        assertNull(rewritten.outputUri)
    }
}
