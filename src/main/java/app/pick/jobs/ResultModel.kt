/*
 * Holds a temp result with nullable input source, output source and exception text.
 */
package app.pick.jobs

import app.media.ImageSource2
import model.TempResultModel as TempResult

data class ResultModel(
    val tempResultModel: TempResult,
    val inputSource: ImageSource2?,
    val outputSource: ImageSource2?,
    val exception: String?,
)
