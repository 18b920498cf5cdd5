/*
 * Checks ImageResolution's orientation swaps, validity, area, ordering, text form and parcel round
 * trip. Ordering uses the pixel count while equality uses width and height, so two resolutions can
 * compare as 0 and still be unequal.
 */
package com.welvavio.lib.data

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageResolutionTest {
    @Test
    fun orientationAndValidity() {
        assertEquals(ImageResolution(4000, 3000), ImageResolution(3000, 4000).toLandscape())
        assertEquals(ImageResolution(3000, 4000), ImageResolution(4000, 3000).toPortrait())
        // A square resolution is left unchanged by toPortrait.
        assertEquals(ImageResolution(500, 500), ImageResolution(500, 500).toPortrait())
        assertTrue(ImageResolution(3000, 4000).isPortrait())
        // A zero width makes the resolution invalid.
        assertFalse(ImageResolution(0, 4000).isValid())
        // 120,000 × 100,000 = 12,000,000,000 is beyond the Int range, so the area must be computed
        // as a Long.
        assertEquals(12_000_000_000L, ImageResolution(120_000, 100_000).area)
    }

    @Test
    fun comparesByPixelCountOnly() {
        // 4000 × 3000 and 6000 × 2000 both come to 12,000,000 pixels.
        assertEquals(0, ImageResolution(4000, 3000).compareTo(ImageResolution(6000, 2000)))
        assertNotEquals(ImageResolution(4000, 3000), ImageResolution(6000, 2000))
        assertTrue(ImageResolution(100, 100) < ImageResolution(101, 100))
        assertEquals("4000 x 3000", ImageResolution(4000, 3000).toString())
    }

    @Test
    fun parcelRoundTripKeepsWidthAndHeight() {
        val parcel = Parcel.obtain()
        ImageResolution(4000, 3000).writeToParcel(parcel, 0)
        // Reading starts again from position 0, where the write began.
        parcel.setDataPosition(0)
        assertEquals(ImageResolution(4000, 3000), ImageResolution.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
