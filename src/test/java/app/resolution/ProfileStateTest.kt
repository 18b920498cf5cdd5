/*
 * Checks how ProfileState turns a source resolution into a list of preset sizes followed by one
 * custom entry. A wide source uses one width table and a tall source uses another, and each preset
 * height follows the source's aspect ratio.
 */
package app.resolution

import android.app.Application
import app.media.Resolution
import app.support.AppContextWrapper
import com.welvavio.lib.data.ImageResolution
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileStateTest {
    private val state = ProfileState(AppContextWrapper(RuntimeEnvironment.getApplication()))

    @Test
    fun wideImageTakesTheFirstTableAndKeepsItsAspectRatio() {
        val items = state.buildPresets(Resolution(4000, 3000))

        // 11 items are 10 presets plus the trailing custom entry, which dropLast removes below.
        assertEquals(11, items.size)
        val presets = items.dropLast(1).map { it.value as ImageResolution }
        assertEquals(listOf(480, 640, 800, 1024, 1280, 1600, 1920, 2048, 2560, 4096), presets.map { it.width })
        // The height is 1024 × 3000 / 4000 = 768.
        assertEquals(ImageResolution(1024, 768), presets[3])
        // the table is not capped at the source width, so the last preset enlarges it
        assertEquals(ImageResolution(4096, 3072), presets.last())
        assertFalse(items[0].isCustom)
        assertEquals(presets[0].toString(), items[0].title)
    }

    @Test
    fun tallImageTakesTheSecondTable() {
        // 3000 × 4000 is taller than it is wide, so the second table is used.
        val presets = state.buildPresets(Resolution(3000, 4000)).dropLast(1).map { it.value as ImageResolution }

        assertEquals(listOf(480, 600, 768, 1024, 1152, 1200, 1280, 1440, 3072), presets.map { it.width })
        // The height is 480 × 4000 / 3000 = 640.
        assertEquals(ImageResolution(480, 640), presets[0])
    }

    @Test
    fun lastEntryIsCustomAtHalfTheSourceSizeTruncated() {
        val custom = state.buildPresets(Resolution(1001, 751)).last()

        assertTrue(custom.isCustom)
        // Half of 1001 × 751 is truncated to 500 × 375, since integer division drops the .5.
        assertEquals(ImageResolution(500, 375), custom.value)
        assertEquals("Custom", custom.title)
    }
}
