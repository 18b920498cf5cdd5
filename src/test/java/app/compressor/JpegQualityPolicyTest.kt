/*
 * Pins JpegQualityPolicy.jpegQuality to the width alone: 400 gives 100, 401 to 800 give 95, and
 * 801 gives 90, whatever the height.
 */
package app.compressor

import app.media.Resolution
import org.junit.Assert.assertEquals
import org.junit.Test

class JpegQualityPolicyTest {
    @Test
    fun onlyTheWidthDecidesTheQuality() {
        assertEquals(100, JpegQualityPolicy.jpegQuality(Resolution(400, 5000)))
        assertEquals(95, JpegQualityPolicy.jpegQuality(Resolution(401, 10)))
        assertEquals(95, JpegQualityPolicy.jpegQuality(Resolution(800, 10)))
        assertEquals(90, JpegQualityPolicy.jpegQuality(Resolution(801, 10)))
    }
}
