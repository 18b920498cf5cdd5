/*
 * Checks getTimestampMillis on image sources whose media store model sets nothing but the modified
 * time.
 */
package app.logging

import android.net.Uri
import app.media.ImageSource2
import app.media.Resolution
import app.media.columns.MediaStoreModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TimestampUtilsTest {
    /**
     * Every other field is null or zero; only the eighth argument, the modified time, changes.
     */
    private fun source(modified: Long?) = ImageSource2(
        uri = Uri.EMPTY,
        mediaStoreModel = MediaStoreModel(null, null, Resolution(0, 0), 0, null, null, null, modified, null, null, null, null)
    )

    @Test
    fun secondsAreScaledAndThirteenDigitMillisKept() {
        // A seconds value is multiplied by 1000: 1_700_000_000 becomes 1_700_000_000_000.
        assertEquals(1_700_000_000_000L, source(1_700_000_000L).getTimestampMillis())
        // A thirteen-digit value is taken as milliseconds and left as it is.
        assertEquals(1_700_000_000_123L, source(1_700_000_000_123L).getTimestampMillis())
    }

    @Test
    fun missingModelOrTimeGivesNull() {
        // Both a missing model and a missing time give null.
        assertNull(ImageSource2(uri = Uri.EMPTY).getTimestampMillis())
        assertNull(source(null).getTimestampMillis())
    }
}
