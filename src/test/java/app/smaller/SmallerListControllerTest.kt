/*
 * Builds a SmallerListController over a selection store holding one 4000x3000 photo of 3,000,000
 * bytes, then clicks the row at index 2 through the click listener that its item binding supplies.
 * The store is loaded and given the pending photo before the controller is created. The main
 * looper is idled after construction and again after the click, so posted work has run before
 * items or the selection are read.
 */
package app.smaller

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.compress.CompressorRequest
import app.compression.CompressionSettings
import app.gallery.item.RadioItem
import app.gallery.listener.RadioItemClickListener
import app.media.ImageSource2
import app.media.Resolution
import app.selection.SelectedUriStore
import app.support.AppContextWrapper
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.SelectedUris

/** Clicking the medium row of the smaller list selects it and requests half the size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmallerListControllerTest {
    @Test
    fun clickingARowSelectsItsOptionAndRequestsItsPercentage() {
        val strings = AppContextWrapper(RuntimeEnvironment.getApplication())
        val store = SelectedUriStore(SelectedUris())
        val photo = ImageSource2(Uri.parse("content://media/1"), resolution = Resolution(4000, 3000), date = 1, size = 3_000_000)
        store.loadSelected().andThen(store.addPendingItems(listOf(photo))).blockingAwait()
        val controller = SmallerListController(strings, SmallerItemCreator(strings), store)
        // Running the queued main-thread work lets the controller fill items before index 2 is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val medium = controller.items[2] as RadioItem
        // onItemBind(2, medium) makes the binding prepare this row's extras, and the click
        // listener is then taken from extra 3.
        val row = ItemBinding.of(controller.adapter).apply { onItemBind(2, medium) }

        (row.extraBinding(3) as RadioItemClickListener).onClick(medium)
        shadowOf(Looper.getMainLooper()).idle()

        // The click must mark the option with percentage 50 as selected, and leave the store's
        // selected request equal to the one built from Percentage(50, 90, false).
        assertEquals(50, controller.selected.get().percentage)
        assertEquals(CompressorRequest(CompressionSettings.Percentage(50, 90, false), false), store.getSelectedUriOptional().blockingGet())
    }
}
