/*
 * Pairs a replacement image source with its original, plus optional document wrappers and any
 * exception raised during replacement.
 */
package app.replace

import app.media.DocumentFileWrapper
import app.media.ImageSource2

data class ReplaceDataModel(
    val source: ImageSource2,
    val originalSource: ImageSource2,
    val originalDocFileWrapper: DocumentFileWrapper? = null,
    val sourceDocFileWrapper: DocumentFileWrapper? = null,
    val exception: Exception? = null
)
