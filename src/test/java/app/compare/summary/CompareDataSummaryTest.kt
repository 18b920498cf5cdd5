/*
 * Checks the display fields CompareDataSummary derives from a CompareDataModel. String URIs become
 * Uri values, byte counts become text with a unit, and the original resolution is written as width
 * x height. A thumbnail exists when URIs are present, and a failure text alone is also enough for
 * one.
 */
package app.compare.summary

import android.app.Application
import android.net.Uri
import app.media.Resolution
import model.CompareDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompareDataSummaryTest {
    /**
     * Varies only the two URIs, the original size and the failure text. The result size is fixed
     * at 1536 bytes and the original resolution at 4000 x 3000.
     */
    private fun model(original: String?, result: String?, originalSize: Long?, failed: String?) = CompareDataModel(
        original, result, originalSize, Resolution(4000, 3000), 90, failed, 1536L, Resolution(2000, 1500), 0, null
    )

    @Test
    fun urisAreParsedAndSizesCarryTheirUnit() {
        val summary = CompareDataSummary(model("content://a/1", "content://a/2", 2097152L, null))
        assertEquals(Uri.parse("content://a/1"), summary.leftUri)
        assertEquals(Uri.parse("content://a/2"), summary.rightUri)
        assertTrue(summary.hasThumbnail())
        // 2,097,152 is 2 × 1024 × 1024, giving "2 MB", and 1536 is 1.5 × 1024, giving "1.5 kB", so
        // the units step by 1024.
        assertEquals("2 MB", summary.leftSize)
        assertEquals("1.5 kB", summary.rightSize)
        assertEquals("4000 x 3000", summary.leftId)
    }

    @Test
    fun aFailureAloneGivesAThumbnailAndAMissingSizeGivesEmptyText() {
        val summary = CompareDataSummary(model(null, null, null, "lost"))
        assertTrue(summary.hasThumbnail())
        assertFalse(summary.hasRightUri())
        assertNull(summary.leftUri)
        // A missing size gives empty text rather than a zero.
        assertEquals("", summary.leftSize)
        assertFalse(CompareDataSummary(model(null, null, null, null)).hasThumbnail())
    }
}
