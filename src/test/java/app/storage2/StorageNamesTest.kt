/*
 * Plain JUnit checks of small name and number helpers. DocumentIds turns storage paths into
 * volume-prefixed document ids, and DisplayNames classifies file names. ExifRotation maps EXIF
 * orientation tags and MediaStore degrees to rotations. SizeTolerance compares a millisecond
 * reference with a date that may be given in seconds.
 */
package app.storage2

import app.util.ExifRotation
import app.util.SizeTolerance
import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StorageNamesTest {
    @Test
    fun storagePathsBecomeDocumentIdsOfTheirVolume() {
        assertEquals("primary:DCIM/a", DocumentIds.toDocumentId("/storage/emulated/0/DCIM/a"))
        // The primary volume root maps to "primary:" with an empty path, and a path with no
        // /storage prefix is placed on the primary volume.
        assertEquals("primary:", DocumentIds.toDocumentId("/storage/emulated/0"))
        // Any other /storage/<volume> path uses that volume name as the id prefix.
        assertEquals("AB12-CD34:Pictures", DocumentIds.toDocumentId("/storage/AB12-CD34/Pictures"))
        assertEquals("primary:DCIM", DocumentIds.toDocumentId("DCIM"))
    }

    @Test
    fun pendingItemsAndHeicNamesAreRecognisedByTheirFileName() {
        // A name whose file part starts with .pending- is a placeholder; a plain name and null are
        // not.
        assertTrue(DisplayNames.isPlaceholder("/sdcard/Pictures/.pending-1700000000-shot.png"))
        assertFalse(DisplayNames.isPlaceholder("/sdcard/Pictures/shot.png"))
        assertFalse(DisplayNames.isPlaceholder(null))
        // The HEIC check ignores case and accepts both heic and heif extensions.
        assertTrue(DisplayNames.isHeic("IMG_1.HEIC"))
        assertTrue(DisplayNames.isHeic("a.heif"))
        assertFalse(DisplayNames.isHeic("a.jpg"))
    }

    @Test
    fun rotationsComeFromExifTagsAndMediaStoreDegrees() {
        assertEquals(90, ExifRotation.toExifRotation(ExifInterface.ORIENTATION_ROTATE_90))
        assertEquals(270, ExifRotation.toExifRotation(ExifInterface.ORIENTATION_ROTATE_270))
        // A flip tag carries no rotation and gives 0; rotationOf passes 180 through but turns -1
        // and 45 into 0.
        assertEquals(0, ExifRotation.toExifRotation(ExifInterface.ORIENTATION_FLIP_HORIZONTAL))
        assertEquals(180, ExifRotation.rotationOf(180))
        assertEquals(0, ExifRotation.rotationOf(-1))
        assertEquals(0, ExifRotation.rotationOf(45))
    }

    @Test
    fun aMediaStoreDateMatchesWithinAMinuteInSecondsOrMilliseconds() {
        val reference = 1_700_000_000_000L
        // 1_700_000_030 is a time in seconds, 30 s after the reference, so it counts as within a
        // minute.
        assertTrue(SizeTolerance.isWithin(reference, 1_700_000_030L))
        assertTrue(SizeTolerance.isWithin(reference, reference - 60_000L))
        // The bound is inclusive: 60,000 ms passes and 60,001 ms fails, and a null date never
        // matches.
        assertFalse(SizeTolerance.isWithin(reference, reference + 60_001L))
        assertFalse(SizeTolerance.isWithin(reference, null))
    }
}
