/*
 * Pairs a source image and its rename format with the result, which is either a document wrapper
 * or an exception.
 */
package app.rename.model

import app.media.DocumentFileWrapper
import app.media.ImageSource2

data class RenameDataModel(
    val source: ImageSource2,
    val renameFormat: RenameFormat,
    val docFileWrapper: DocumentFileWrapper? = null,
    val exception: Exception? = null
)
