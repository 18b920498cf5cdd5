/*
 * Checks the photo picker's view model from start to end against a gallery built from two real
 * image files that Robolectric reads after the image permission is granted. The fake repository
 * pushes one loaded model through a BehaviorRelay, so the view model gets the latest list whenever
 * it subscribes. Koin is started before the view model takes its two injected dependencies and is
 * stopped after each test, because the Koin context is global and a second start would fail. The
 * test runs in a fixed order: titles and the loading flag, then loadFiles, then single choice,
 * then multiple choice.
 */
package app.pick.listeners

import android.Manifest
import android.app.Application
import app.compress.GalleryRepository
import app.support.AppContextWrapper
import com.jakewharton.rxrelay3.BehaviorRelay
import model.LoadedSourcesModel
import app.filelist.item.TabItem
import app.gallery.item.PhotoItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import picker.Orientation
import testing.MediaFolder
import testing.pump
import testing.startAppKoin

/** The picker's two tabs filled from the device's photos, and its single and multiple choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickScreenTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var viewModel: FileListViewModel

    @Before
    fun setUp() {
        val media = MediaFolder(app, folder.root)
        media.photo("Camera/a.jpg", 40, 30)
        media.photo("Camera/b.jpg", 20, 10)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The permission grant above has to come first, because this read is gated on it;
        // blockingGet keeps setUp synchronous.
        val photos = media.reader.readWhenPermitted().blockingGet()
        // The gallery as the home screen's repository hands it on (its stats store has no binding yet).
        val gallery = object : GalleryRepository {
            override val subject = BehaviorRelay.create<LoadedSourcesModel>()
            // Both photos go in as unchecked PhotoItem entries, so each test starts with nothing
            // picked.
            override fun load() = subject.accept(LoadedSourcesModel(photos, emptyList(), photos.map { PhotoItem(it, false) }, emptyList()))
            override fun refresh() = load()
        }
        val koin = startAppKoin(app)
        viewModel = FileListViewModel(gallery, AppContextWrapper(app), koin.get(), koin.get())
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theTabsFillWithThePhotosAndSingleModeKeepsOnePicked() {
        val titles = viewModel.getItemBinding()
        assertEquals(listOf("Originals", "Compressed"), viewModel.getMenuItems().mapIndexed { i, tab -> titles.getPageTitle(i, tab) })
        // Loading is on before loadFiles is ever called.
        assertTrue(viewModel.getLoading().get())

        val messages = viewModel.getMessages().test()
        viewModel.loadFiles()
        // pump waits until the first message arrives, which marks the end of loading.
        messages.pump { values().isNotEmpty() }
        assertFalse(viewModel.getLoading().get())

        val tab = viewModel.getMenuItems()[0] as TabItem
        val (a, b) = tab.items.filterIsInstance<PhotoItem>()
        tab.selectionListener.onItemSelected(a, tab.key)
        tab.selectionListener.onItemSelected(b, tab.key)
        // In single mode, picking b clears a, so only one item stays checked.
        assertEquals(listOf(false, true), listOf(a.isChecked(), b.isChecked()))
        assertEquals(listOf(b.imageSource.uri), viewModel.getSortedSelectedUris())
        assertTrue(viewModel.getSelectionActive().get())

        viewModel.displayMode = Orientation.Multi
        tab.selectionListener.onItemSelected(a, tab.key)
        // In Multi mode a is added beside b, giving 2 picked copies.
        assertEquals(2, viewModel.getSelectedCopies()!!.size)
        tab.selectionListener.onItemSelected(a, tab.key)
        tab.selectionListener.onItemSelected(b, tab.key)
        // Turning both a and b off again leaves no selection, so the flag drops.
        assertFalse(viewModel.getSelectionActive().get())
    }
}
