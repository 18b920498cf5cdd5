/*
 * Checks SizeCalculator's totals over TempResultModel results and Response pairs.
 */
package app.util

import android.app.Application
import android.net.Uri
import app.media.ImageSource2
import app.output.Response
import model.TempResultModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SizeCalculatorTest {
    private val uri = Uri.parse("content://media/1")

    /**
     * Every field gets a fixed value except the two longs that the tests call input and output.
     */
    private fun result(input: Long, output: Long) = TempResultModel(
        1, uri, null, null, 0, 0, input, output, 0, 0, false, false, false, null, false
    )

    @Test
    fun progressIsTheSavedShareOfTheInputAndNeverNegative() {
        // (200 - 50) / 200 = 75 %; an output larger than the input is clamped to 0.
        assertEquals(75, SizeCalculator.getProgressPercent(result(200, 50)))
        assertEquals(0, SizeCalculator.getProgressPercent(result(100, 300)))
    }

    @Test
    fun signedDifferencesAreSummedBeforeClamping() {
        // Input minus output gives 60 and -20, and their sum of 40 is clamped only at the end; -20
        // alone clamps to 0.
        assertEquals(40, SizeCalculator.totalElapsedMillis(listOf(result(100, 40), result(10, 30))))
        assertEquals(0, SizeCalculator.totalElapsedMillis(listOf(result(10, 30))))
        // Duration sums the inputs, 100 + 10 = 110, and totalLoaded sums the outputs, 40 + 30 =
        // 70.
        assertEquals(110, SizeCalculator.totalDurationMillis(listOf(result(100, 40), result(10, 30))))
        assertEquals(70, SizeCalculator.totalLoaded(listOf(result(100, 40), result(10, 30))))
    }

    @Test
    fun responseSizesSumInputsOrOutputsWithAMissingOutputAsZero() {
        val responses = listOf(
            Response(ImageSource2(uri, size = 500), ImageSource2(uri, size = 200)),
            Response(ImageSource2(uri, size = 300))
        )
        // Inputs sum to 500 + 300 = 800; outputs sum to 200 plus 0 for the response that has none.
        assertEquals(800L, SizeCalculator.totalResponseSize(responses, isOriginal = true))
        assertEquals(200L, SizeCalculator.totalResponseSize(responses, isOriginal = false))
        assertEquals(800L, SizeCalculator.totalImageSize(responses.map { it.input }))
    }
}
