/*
 * Checks that a custom resolution taken from the dialog is written to the shared selection store
 * as the compress request. The store is loaded and given one 4000 × 3000 photo before the
 * presenter is built. The main looper is then drained so that the presenter's posted work has run
 * before the custom size is applied.
 */
package app.resolution

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.compress.CompressorRequest
import app.compression.CompressionSettings
import app.compression.ImageEffect
import app.media.ImageSource2
import app.media.Resolution
import app.selection.SelectedUriStore
import app.support.AppContextWrapper
import com.welvavio.lib.data.ImageResolution
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.SelectedUris

/** The custom resolution from the dialog becomes the compress request, with its aspect choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResolutionPresenterTest {
    @Test
    fun aCustomResolutionWithoutKeptAspectIsRequestedAsIs() {
        val strings = AppContextWrapper(RuntimeEnvironment.getApplication())
        val store = SelectedUriStore(SelectedUris())
        val photo = ImageSource2(Uri.parse("content://media/1"), resolution = Resolution(4000, 3000), date = 1, size = 3_000_000)
        // andThen makes addPendingItems wait until loadSelected has completed, and blockingAwait
        // holds the test until both are done.
        store.loadSelected().andThen(store.addPendingItems(listOf(photo))).blockingAwait()
        val presenter = ResolutionPresenter(strings, ProfileState(strings), store)
        // Without this idle call, work the presenter queued on the main thread could run after
        // applyCustomResolution and overwrite its request.
        shadowOf(Looper.getMainLooper()).idle()

        presenter.applyCustomResolution(CustomResolutionDialog.CustomResolution(ImageResolution(1000, 500), false))

        // With the aspect flag off, the request keeps exactly 1000 × 500 and is not fitted to the
        // 4:3 source.
        val request = CompressorRequest(CompressionSettings.Resolution(1000, 500, ImageEffect.Flag, 95, false), true)
        assertEquals(request, store.getSelectedUriOptional().blockingGet())
    }
}
