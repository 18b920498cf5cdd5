/*
 * Checks how SessionDurationCalculator.totalSeconds turns each result's span from start to end
 * time into whole seconds: an empty list gives 0 and 1999 ms gives 1.
 */
package timing

import android.net.Uri
import model.TempResultModel
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionDurationCalculatorTest {
    /**
     * Only the two times matter to the calculator here; every other field is zero or empty.
     */
    private fun result(start: Long, end: Long) = TempResultModel(
        inputUri = Uri.EMPTY, startTime = start, endTime = end,
        inputSize = 0, outputSize = 0, inputWidth = 0, inputHeight = 0
    )

    @Test
    fun millisecondsAreSummedBeforeTruncatingToSeconds() {
        assertEquals(0L, SessionDurationCalculator.totalSeconds(emptyList()))
        assertEquals(1L, SessionDurationCalculator.totalSeconds(listOf(result(0, 1999))))
        // 999 ms twice is 1998 ms: one second, not zero as per-item truncation would give.
        assertEquals(1L, SessionDurationCalculator.totalSeconds(listOf(result(1000, 1999), result(5000, 5999))))
    }
}
