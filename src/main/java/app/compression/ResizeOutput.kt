package app.compression

import app.media.OutputFile

/**
 * Pairs a bitmap resize result with its output file.
 */
internal data class ResizeOutput(
    val resizeResultBitmap: ResizeResultBitmap,
    val outputFile: OutputFile,
)
