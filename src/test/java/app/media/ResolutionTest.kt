/*
 * Checks Resolution's derived values, how it fits to another aspect ratio, its ordering and its
 * text form.
 */
package app.media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ResolutionTest {
    @Test
    fun aspectRatioIsShortOverLongSideAndAreaIsLong() {
        // 1080 / 1920 = 0.5625, whichever side is the width.
        assertEquals(0.5625f, Resolution(1920, 1080).aspectRatio, 0f)
        assertEquals(0.5625f, Resolution(1080, 1920).aspectRatio, 0f)
        // 50000 x 50000 = 2.5e9 does not fit in an Int, so area must be a Long.
        assertEquals(2_500_000_000L, Resolution(50000, 50000).area)
        assertFalse(Resolution(0, 10).isValid)
    }

    @Test
    fun nearestToFitsTheOtherAspectRatioAndPicksTheSmallerOrLargerArea() {
        val landscape = Resolution(1920, 1080)
        val portrait = Resolution(3, 4)
        // The smaller fit keeps the height and derives the width: 1080 x 3 / 4 = 810.
        assertEquals(Resolution(810, 1080), landscape.nearestTo(portrait))
        // The larger fit keeps the width and derives the height: 1920 x 4 / 3 = 2560.
        assertEquals(Resolution(1920, 2560), landscape.nearestTo(portrait, preferSmaller = false))
        // Same orientation: the ratio keeps this orientation.
        assertEquals(Resolution(1440, 1080), landscape.nearestTo(Resolution(4, 3)))
        // A null target returns the same instance.
        assertSame(landscape, landscape.nearestTo(null))
    }

    @Test
    fun ordersByAreaAloneAndPrintsWidthByHeight() {
        // Equal areas compare as 0 even though the shapes differ, so this ordering does not match
        // equals.
        assertEquals(0, Resolution(100, 200).compareTo(Resolution(200, 100)))
        assertTrue(Resolution(100, 100) < Resolution(100, 101))
        assertEquals("1920 x 1080", Resolution(1920, 1080).toString())
    }
}
