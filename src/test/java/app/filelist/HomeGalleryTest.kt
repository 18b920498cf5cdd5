/*
 * Exercises the gallery's data layer without a view model: the image source reader, the deleter
 * and the two selection holders, over three photos that setUp writes. The reader comes from
 * MediaFolder, and the deleter is built from that folder's context, dialogs, scanner and log, so
 * both work on the same files. Each test grants the media permission itself, because the first
 * test needs to start without it. The selection tests pass the sources the reader returns straight
 * into SelectedUriStore and ImageSelectionManager.
 */
package app.filelist

import testing.NoAnalytics
import testing.SelectedUris
import testing.MediaFolder
import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import analytics.AnalyticsEvents
import analytics.delete.DeleteAnalytics
import app.gallery.item.PhotoItem
import app.file.read.ImageSourceReader
import app.imagedelete.ImageDeleter
import app.media.Resolution
import app.selection.SelectedUriStore
import app.storage2.FileService
import app.support.AppContextWrapper
import app.util.FileSizeFormatter
import com.welvavio.lib.exception.PermissionsException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import selection.ImageSelectionManager
import java.io.File

/**
 * The home screen's gallery read and delete, through the app's readers, on a folder of photos that
 * the media store stand-in serves; the media permission is granted or not through Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeGalleryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var reader: ImageSourceReader
    private lateinit var deleter: ImageDeleter

    @Before
    fun setUp() {
        val media = MediaFolder(app, folder.root)
        // Each photo has its own size, so a list of resolutions shows which file is which.
        media.photo("Camera/a.jpg", 40, 30)
        media.photo("Camera/b.png", 20, 10, Bitmap.CompressFormat.PNG)
        media.photo("Trips/c.jpg", 60, 45)
        reader = media.reader
        // All of the deleter's collaborators come from the same media folder that backs the
        // reader.
        deleter = with(media) { ImageDeleter(context, FileService(context, dialogs, scanner, log), dialogs, scanner, log) }
    }

    @Test
    fun thePhotosAreReadOnlyWithTheMediaPermissionWithTheirAlbumsSizesAndResolutions() {
        // Without READ_MEDIA_IMAGES the read ends with NeedPermissions instead of an empty list.
        reader.readWhenPermitted().test().assertError(PermissionsException.NeedPermissions::class.java)

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val sources = reader.readWhenPermitted().blockingGet()

        // The read returns all three photos, in the order a, b, c.
        assertEquals(listOf("a.jpg", "b.png", "c.jpg"), sources.map { File(it.mediaStoreModel!!.path!!).name })
        // The album grouping keys: two photos under Camera, one under Trips.
        assertEquals(mapOf("Camera" to 2, "Trips" to 1), sources.groupingBy { it.mediaStoreModel!!.bucketName }.eachCount())
        // Bucket ids are one per folder, so there are two in all.
        assertEquals(2, sources.map { it.mediaStoreModel!!.bucketId }.distinct().size)
        // size is the file's byte length on disk, checked here for c.jpg.
        assertEquals(File(folder.root, "Trips/c.jpg").length(), sources[2].size)
        // Each resolution is width by height, exactly as the bitmap was written.
        assertEquals(listOf(Resolution(40, 30), Resolution(20, 10), Resolution(60, 45)), sources.map { it.resolution })
    }

    @Test
    fun deletingTheSelectionRemovesItsFilesAndReportsEachAsDeleted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The selection is the two Camera photos, which leaves Trips/c.jpg.
        val selection = reader.readWhenPermitted().blockingGet().filter { it.mediaStoreModel!!.bucketName == "Camera" }

        // delete emits one response per source, and toList collects them when the stream
        // completes.
        val responses = deleter.delete(selection).toList().blockingGet()

        assertEquals(2, responses.size)
        // Both flags are checked, since success and failure are separate properties.
        assertTrue(responses.all { it.isSuccess && !it.isFailed })
        assertFalse(File(folder.root, "Camera/a.jpg").exists())
        assertFalse(File(folder.root, "Camera/b.png").exists())
        // A fresh read shows only c.jpg; when the model has no name, the file name is used
        // instead.
        assertEquals(listOf("c.jpg"), reader.readWhenPermitted().blockingGet().map { it.mediaStoreModel!!.name ?: File(it.mediaStoreModel!!.path!!).name })
    }


    @Test
    fun theSelectionStoredForCompressingHoldsTheChosenPhotosOldestFirstAndANewChoiceReplacesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photos = reader.readWhenPermitted().blockingGet()
        val store = SelectedUriStore(SelectedUris())

        // loadSelected runs first, then addPendingItems, and blockingAwait waits for both. The
        // items are added out of date order.
        store.loadSelected().andThen(store.addPendingItems(listOf(photos[2], photos[0]))).blockingAwait()
        // selectedItems comes back oldest first, whatever the order of adding.
        assertEquals(listOf(photos[2], photos[0]).sortedBy { it.date }, store.selectedItems().blockingGet())
        // Adding pending items sets no selected URI.
        assertTrue(store.getSelectedUriOptional().isEmpty.blockingGet())

        // A second load and add replaces the earlier items instead of appending: only photos[1]
        // remains.
        store.loadSelected().andThen(store.addPendingItems(listOf(photos[1]))).blockingAwait()
        assertEquals(listOf(photos[1]), store.selectedItems().blockingGet())
    }

    @Test
    fun theSelectionBarCountsAndSizesTheChosenPhotosNewestFirstAndAnAlbumIsWholeOnlyWithAllItsPhotos() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photos = reader.readWhenPermitted().blockingGet()
        val camera = photos.filter { it.mediaStoreModel!!.bucketName == "Camera" }
        val analytics = NoAnalytics
        val selection = ImageSelectionManager(AppContextWrapper(app), DeleteAnalytics(analytics, AnalyticsEvents(analytics)))
        // clear sets the empty-selection text, which the next line compares with the app's string.
        selection.clear()
        assertEquals(app.getString(com.quarerex.R.string.no_item_selected), selection.infoText.get().toString())

        // A single Camera photo is selected, through a checked PhotoItem.
        selection.updateSelection(PhotoItem(camera[0], true))
        // The test refreshes the info text after each change whose text it reads.
        selection.refreshInfoText()
        assertTrue(selection.hasSelection.get())
        // One photo of two is not the whole album.
        assertFalse(selection.containsAllSources(camera))

        // Adding both Camera sources, one of them already selected, ends with two selected, not
        // three.
        selection.addSources(camera)
        selection.refreshInfoText()
        assertTrue(selection.containsAllSources(camera))
        // The text is the count, then the summed sizes as FileSizeFormatter prints them, for
        // example "2 selected, " followed by the formatted total.
        assertEquals("2 selected, " + FileSizeFormatter.formatKbOrMb(camera.sumOf { it.size }), selection.infoText.get().toString())
        // sortedSources is newest first, compared by uri.
        assertEquals(camera.sortedByDescending { it.date }.map { it.uri }, selection.sortedSources!!.map { it.uri })

        // Removing every selected source turns hasSelection off and sets sortedSources back to
        // null.
        selection.removeSources(camera)
        assertFalse(selection.hasSelection.get())
        assertEquals(null, selection.sortedSources)
    }
}
