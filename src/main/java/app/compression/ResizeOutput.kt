/*
 * Pairs a resize bitmap result with its output file description.
 */
package app.compression

import app.media.OutputFile

data class ResizeOutput(
    val resizeResultBitmap: ResizeResultBitmap,
    val outputFile: OutputFile,
)
