/*
 * Checks the target-size list that CompressFileListViewModel builds and how choosing a row turns
 * into the compress request in the shared store. The store gets two photos before each view model
 * is built, and the main looper is then drained so that the work the view model posts has run
 * before any assertion.
 */
package app.sizelist

import testing.SelectedUris
import android.app.Application
import android.net.Uri
import android.os.Looper
import app.compress.CompressorRequest
import app.compression.CompressionSettings
import app.gallery.item.DetailsItem
import app.gallery.item.RadioItem
import app.media.ImageSource2
import app.media.Resolution
import app.selection.SelectedUriStore
import app.support.AppContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompressFileListViewModelTest {
    private val strings = AppContextWrapper(RuntimeEnvironment.getApplication())
    /**
     * The same store is filled by viewModel() and read by request(), so request() sees what the
     * view model wrote.
     */
    private val store = SelectedUriStore(SelectedUris())

    private fun viewModel(): CompressFileListViewModel {
        val photos = listOf(
            ImageSource2(Uri.parse("content://media/1"), resolution = Resolution(4000, 3000), date = 1, size = 3_000_000),
            ImageSource2(Uri.parse("content://media/2"), resolution = Resolution(4000, 3000), date = 2, size = 1_000_000),
        )
        // The store has to be loaded before pending items are added; andThen keeps that order.
        store.loadSelected().andThen(store.addPendingItems(photos)).blockingAwait()
        return CompressFileListViewModel(strings, ReviewManager(strings), store).also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun request(): CompressorRequest? = store.getSelectedUriOptional().blockingGet()

    @Test
    fun listIsHeaderAndSizeRowsAndTheFirstRowBecomesTheRequest() {
        val model = viewModel()

        val header = model.items[0] as DetailsItem
        assertEquals(2, header.sources.size)
        // A header, eight preset rows and the trailing custom row make 10 items.
        assertEquals(10, model.items.size)
        val first = model.items[1] as RadioItem
        assertTrue(first.selectedObservable.get())
        assertFalse((model.items[2] as RadioItem).selectedObservable.get())
        // The first row is checked from the start and already stands as the request for 100 kB,
        // that is 100 × 1024 bytes.
        assertEquals(CompressorRequest(CompressionSettings.FileSize(100 * 1024L), true), request())
    }

    @Test
    fun selectingAnotherRowReplacesTheRequestWithItsSize() {
        val model = viewModel()
        // The row at index 5 stands for 1 MB (1024 × 1024 bytes), as the assertion below shows.
        val row = model.items[5] as RadioItem

        model.selectItem(row)

        assertFalse((model.items[1] as RadioItem).selectedObservable.get())
        assertTrue(row.selectedObservable.get())
        assertEquals(CompressionSettings.FileSize(1024 * 1024L), request()?.settings)
    }

    @Test
    fun aCustomSizeGoesToTheSelectedRowAndTheRequest() {
        val model = viewModel()
        val custom = model.items.last() as RadioItem
        model.selectItem(custom)

        // The size is in bytes; 300 × 1024 is shown as "300 kB".
        model.updateSelectedSizeText(300 * 1024L)

        assertEquals(300 * 1024L, custom.value)
        assertEquals("300 kB", custom.subtitleText.get())
        assertEquals(CompressorRequest(CompressionSettings.FileSize(300 * 1024L), true), request())
    }
}
