/*
 * Checks that ResolutionPicker.pickBestResolution returns the most common size in a list.
 */
package app.util

import app.media.Resolution
import org.junit.Assert.assertEquals
import org.junit.Test

class ResolutionPickerTest {
    @Test
    fun emptyGivesZeroAndASingleResolutionIsKeptAsItIs() {
        assertEquals(Resolution(0, 0), ResolutionPicker.pickBestResolution(emptyList()))
        assertEquals(Resolution(300, 200), ResolutionPicker.pickBestResolution(listOf(Resolution(300, 200))))
    }

    @Test
    fun bothOrientationsOfOneSizeCountTogetherInTheMajorityOrientation() {
        // 100x200 and 200x100 count as one size with two votes, and it comes back as 100x200
        // because two of the three entries are portrait.
        val picked = ResolutionPicker.pickBestResolution(
            listOf(Resolution(100, 200), Resolution(200, 100), Resolution(300, 400))
        )
        assertEquals(Resolution(100, 200), picked)
    }

    @Test
    fun aTieGoesToTheLargerArea() {
        // Each size appears once, so the tie goes to 800x600, the largest area.
        val picked = ResolutionPicker.pickBestResolution(
            listOf(Resolution(400, 300), Resolution(800, 600), Resolution(200, 100))
        )
        assertEquals(Resolution(800, 600), picked)
    }
}
