/*
 * Checks the list ReviewManager.buildItems() returns, with its strings read through a context
 * wrapper over the Robolectric application: eight preset byte sizes, each titled by its formatted
 * size, followed by one custom entry.
 */
package app.sizelist

import android.app.Application
import app.support.AppContextWrapper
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
class ReviewManagerTest {
    @Test
    fun eightPresetsInBytesLabelledByTheirSizeThenACustomMegabyte() {
        val items = ReviewManager(AppContextWrapper(RuntimeEnvironment.getApplication())).buildItems()

        assertEquals(9, items.size)
        // The presets are written in kB and multiplied by 1024, so 1024 becomes 1048576 bytes
        // titled "1 MB" and 2560 is titled "2.5 MB".
        assertEquals(listOf(100L, 250, 500, 750, 1024, 1536, 2048, 2560).map { it * 1024 }, items.take(8).map { it.value })
        assertEquals(listOf("100 kB", "1 MB", "2.5 MB"), listOf(items[0], items[4], items[7]).map { it.title })
        assertFalse(items[0].isCustom)

        val custom = items.last()
        assertTrue(custom.isCustom)
        // The custom entry carries 1048576 bytes, one megabyte, as its value.
        assertEquals(1048576L, custom.value)
        assertEquals("Custom size", custom.title)
    }
}
