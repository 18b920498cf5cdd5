/*
 * Checks the byte labels FileSizeFormatter produces.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class FileSizeFormatterTest {
    @Test
    fun kilobytesBelowHalfAMegabyteAndMegabytesFromThere() {
        assertEquals("2 kB", FileSizeFormatter.formatKbOrMb(2048))
        // 524287 bytes is 511.99 kB and prints as 512 kB; from 524288, half of 1048576, the unit
        // switches to MB.
        assertEquals("512 kB", FileSizeFormatter.formatKbOrMb(524287))
        assertEquals("0.5 MB", FileSizeFormatter.formatKbOrMb(524288))
        assertEquals("1 MB", FileSizeFormatter.formatKbOrMb(1048576))
    }

    @Test
    fun humanReadablePicksTheLargestUnitReached() {
        assertEquals("500 B", FileSizeFormatter.formatHumanReadable(500))
        // 1536 is 1.5 * 1024, so one decimal is kept when needed and dropped for whole values.
        assertEquals("1.5 kB", FileSizeFormatter.formatHumanReadable(1536))
        assertEquals("1 MB", FileSizeFormatter.formatHumanReadable(1048576))
        assertEquals("2 GB", FileSizeFormatter.formatHumanReadable(2L * 1073741824))
    }
}
