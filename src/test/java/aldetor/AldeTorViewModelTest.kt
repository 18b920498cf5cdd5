/*
 * Writes three photos into a temporary media folder, grants READ_MEDIA_IMAGES and reads them back.
 * It then opens AldeTorViewModel over a SelectedUriStore seeded either with photo objects or only
 * with their URIs. opened() waits for loading to stop before the tests read the model.
 */
package aldetor

import testing.SelectedUris
import testing.MediaFolder
import android.Manifest
import android.app.Application
import android.os.Looper
import app.gallery.item.DetailsItem
import app.gallery.item.RadioItem
import app.gallery.listener.RadioItemClickListener
import app.remoteconfig.PreferencesRepository
import app.selection.SelectedUriStore
import app.support.AppContextWrapper
import app.util.FileSizeFormatter
import imageresize.facade.ImageFacade
import kotlinx.serialization.json.Json
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The compress mode screen's model opens with the selection the home screen stored: its count, total
 * size and resolution, then the modes to choose from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AldeTorViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var photos: List<app.media.ImageSource2>


    @Before
    fun setUp() {
        val media = MediaFolder(app, folder.root)
        // Pixel sizes 40×30, 60×45 and 8×6; photos holds them in the reader's order.
        media.photo("Camera/a.jpg", 40, 30); media.photo("Trips/b.jpg", 60, 45); media.photo("Trips/c.jpg", 8, 6)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Read after the grant, and blocking, so photos is ready before any test runs.
        photos = media.reader.readWhenPermitted().blockingGet()
    }

    /**
     * loadItems finishes asynchronously. The main looper is run and loadingFlag polled up to 500
     * times, 10 ms apart (about five seconds). The block returns early once loading stops; if it
     * never stops, the test goes on anyway.
     */
    private fun opened(store: SelectedUriStore): AldeTorViewModel =
        AldeTorViewModel(AppContextWrapper(app), ImageFacade.Builder(app).build(), PreferencesRepository(app, Json), store).also { vm ->
            vm.loadItems()
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (!vm.loadingFlag.get()) return@also
                Thread.sleep(10)
            }
        }

    @Test
    fun itOpensWithTheStoredSelectionsCountTotalSizeAndResolutionAndTheModes() {
        val chosen = photos.take(2)
        val store = SelectedUriStore(SelectedUris())
        // andThen runs loadSelected to completion before the items are added.
        store.loadSelected().andThen(store.addPendingItems(chosen)).blockingAwait()
        val vm = opened(store)
        val counts = vm.countObservable.test()

        counts.assertValue(2)
        val details = vm.items.first() as DetailsItem
        assertEquals("2 photos", details.filesCountString)
        assertEquals(FileSizeFormatter.formatKbOrMb(chosen.sumOf { it.size }), details.filesSizeText)
        assertEquals("60 x 45", details.filesResolutionLabel)
        // Sources come back sorted by date, not in the order they were added.
        assertEquals(chosen.sortedBy { it.date }, details.sources)
        assertEquals(
            listOf(CompressType.SMALLER, CompressType.FILE_SIZE, CompressType.RESOLUTION_QUALITY),
            vm.items.filterIsInstance<RadioItem>().map { it.value }
        )
        // SMALLER is chosen before any click.
        assertEquals(CompressType.SMALLER, vm.selectedType)

        val fileSize = vm.items.filterIsInstance<RadioItem>()[1]
        (ItemBinding.of(vm.adapter).apply { onItemBind(1, fileSize) }.extraBinding(3) as RadioItemClickListener).onClick(fileSize)
        assertEquals(CompressType.FILE_SIZE, vm.selectedType)
    }

    @Test
    fun withOnlyTheUrisStoredItReadsTheirPhotosAndKeepsThemAsTheSelection() {
        val store = SelectedUriStore(SelectedUris())
        // Only URIs are stored here, so the model has to read the photos for them.
        store.loadSelected().andThen(store.addPendingUris(photos.map { it.uri })).blockingAwait()
        val vm = opened(store)

        assertEquals("3 photos", (vm.items.first() as DetailsItem).filesCountString)
        // After opening, the store holds all three read photos, matched by URI.
        assertEquals(photos.map { it.uri }.toSet(), store.selectedItems().blockingGet().map { it.uri }.toSet())
    }
}
