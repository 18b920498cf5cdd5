/*
 * Adds up each result's endTime minus startTime as milliseconds and truncates the total to whole
 * seconds. For example, spans of 1500 and 700 make 2200 ms, which gives 2.
 */
package timing

import java.util.concurrent.TimeUnit
import model.TempResultModel as TempResult

object SessionDurationCalculator {

    fun totalSeconds(results: List<TempResult>): kotlin.Long {
        val totalMillis = results.sumOf { it.endTime - it.startTime }
        return TimeUnit.MILLISECONDS.toSeconds(totalMillis)
    }
}
