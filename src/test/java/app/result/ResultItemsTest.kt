/*
 * Checks how ResultHeaderItem derives the compression percentage, the size text and whether the
 * photo count is shown, using fixed resolutions.
 */
package app.result

import android.view.View
import app.media.Resolution
import org.junit.Assert.assertEquals
import org.junit.Test

class ResultItemsTest {
    private fun header(original: Long, compressed: Long, count: Int) =
        ResultHeaderItem(original, compressed, "files", count, Resolution(4000, 3000), Resolution(2000, 1500))

    @Test
    fun headerGivesTheCompressedShareTruncatedAndSizesInKbOrMb() {
        val item = header(1000, 250, 2)
        assertEquals(25, item.compressionPercent)
        // 2 / 3 of the size is 66.6%, and the percentage is truncated to 66, not rounded.
        assertEquals(66, header(3, 2, 2).compressionPercent)
        assertEquals("2 kB", header(2048, 1048576, 2).sizeOriginalDisplay)
        // Sizes use 1024 steps: 2048 bytes is 2 kB and 1048576 bytes is 1 MB.
        assertEquals("1 MB", header(2048, 1048576, 2).sizeCompressedDisplay)
    }

    @Test
    fun headerHidesThePhotoCountForASinglePhoto() {
        assertEquals(View.INVISIBLE, header(1, 1, 1).photosVisibility)
        assertEquals(View.VISIBLE, header(1, 1, 3).photosVisibility)
    }
}
