/*
 * Derives progress figures from the inputSize and outputSize of each TempResult, and sums sizes of
 * images or resize responses. Every TempResult-based result is clamped to 0 from below.
 */
package app.util

import app.media.ImageSource2
import app.output.Response as ResizeResponse
import model.TempResultModel as TempResult

object SizeCalculator {

    fun getProgressPercent(tempResult: TempResult): Int {
        val total = tempResult.inputSize
        val current = tempResult.outputSize
        // The percent is the share of inputSize not covered by outputSize. Input 200 with output
        // 50 gives 75. An output larger than the input goes negative and is clamped to 0.
        val percent = (((total - current).toDouble() / total) * 100).toInt()
        return if (percent < 0) 0 else percent
    }

    fun getElapsedMillis(tempResult: TempResult): Long {
        val elapsed = tempResult.inputSize - tempResult.outputSize
        return if (elapsed < 0) 0 else elapsed
    }

    fun totalElapsedMillis(tempResults: List<TempResult>): Long {
        // Signed differences are summed before clamping, so a negative entry offsets positive
        // ones: (100-40)+(10-30) gives 40.
        val elapsed = tempResults.map { it.inputSize - it.outputSize }.sum()
        return if (elapsed < 0) 0 else elapsed
    }

    fun totalDurationMillis(tempResults: List<TempResult>): Long {
        val elapsed = tempResults.map { it.inputSize }.sum()
        return if (elapsed < 0) 0 else elapsed
    }

    fun totalLoaded(tempResults: List<TempResult>): Long {
        val elapsed = tempResults.map { it.outputSize }.sum()
        return if (elapsed < 0) 0 else elapsed
    }


    fun totalImageSize(imageSource2: List<ImageSource2>) = imageSource2.sumOf { it.size }

    /**
     * When isOriginal is true, input sizes are summed. Otherwise output sizes are summed, and a
     * missing output counts as 0L.
     */
    fun totalResponseSize(resizeResponses: List<ResizeResponse>, isOriginal: Boolean) =
        resizeResponses.sumOf {
            if (isOriginal) {
                it.input.size
            } else {
                (it.output?.size ?: 0L)
            }
        }
}
